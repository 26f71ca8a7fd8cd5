/*
 * Attaches argument injection, view binding and thread dispatch to LoveVolTimeFragment. onCreate
 * reads the "_url" argument and registers this object for view callbacks. onViewCreated then fires
 * onViewChanged, which looks up the list, buffer and empty-text views before calling setUpViews
 * and setViews. loadData runs on a background executor under the id
 * "LoveVolTimeFragment_loadData", while loadError, refreshView and parseMessages are posted to the
 * main thread, so superclass code called from a worker still touches views on the UI thread.
 * FragmentBuilder_ stores the url in the arguments Bundle that the new instance reads back in
 * onCreate.
 */
package cn.brilelix.partybuild.fragment.voluntaryervice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoveVolTimeFragment_
  extends LoveVolTimeFragment
  implements HasViews, OnViewChangedListener
{

  private View contentView_;
  /**
   * Collects the listeners registered during onCreate; it is kept per instance so
   * notifyViewChanged reaches only this fragment's own listener.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Same key that the builder writes and injectFragmentArguments_ reads.
   */
  public final static String URL_ARG = "_url";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped in for the duration of setup so that
    // registerOnViewChangedListener in init_ lands on this instance's notifier; the previous
    // notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so view lookups only work while
    // the view exists.
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Falls back to the list layout when the superclass supplies no view; attachToRoot is false
      // because the fragment manager adds the view to the container.
      contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the view references lets the old hierarchy be released; onViewChanged rebinds them
    // when a new view is created.
    contentView_ = null;
    xrecycleview = null;
    buffer = null;
    noData = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Calls onViewChanged with this fragment as the view source, after the view has been stored in
    // contentView_.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static LoveVolTimeFragment_.FragmentBuilder_ builder() {
    return new LoveVolTimeFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
    buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
    noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
    setUpViews();
    setViews();
  }

  private void injectFragmentArguments_() {
    Bundle args = getArguments();
    if (args!= null) {
      if (args.containsKey("_url")) {
        // A missing key leaves _url at its current value, which is null on a fresh instance.
        _url = args.getString("_url");
      }
    }
  }

  @Override
  protected void loadError() {
    // Posts a task that posts a second task, so the superclass loadError runs two main-thread
    // turns after the call.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        UiThreadExecutor.runTask("", new Runnable() {


          @Override
          public void run() {
            LoveVolTimeFragment_ .super.loadError();
          }

        }
        , 0L);
      }

    }
    , 0L);
  }

  @Override
  protected void refreshView() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        LoveVolTimeFragment_ .super.refreshView();
      }

    }
    , 0L);
  }

  @Override
  void parseMessages(final String servData) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        LoveVolTimeFragment_ .super.parseMessages(servData);
      }

    }
    , 0L);
  }

  @Override
  protected void loadData() {
    // Errors thrown by the superclass load are handed to the default uncaught exception handler
    // instead of being lost on the executor thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("LoveVolTimeFragment_loadData", 0L, "") {


      @Override
      public void execute() {
        try {
          LoveVolTimeFragment_.super.loadData();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<LoveVolTimeFragment_.FragmentBuilder_, LoveVolTimeFragment>
  {


    @Override
    public LoveVolTimeFragment build() {
      // The builder returns this subclass, so the injection and threading above apply to every
      // fragment it builds.
      LoveVolTimeFragment_ fragment_ = new LoveVolTimeFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public LoveVolTimeFragment_.FragmentBuilder_ _url(String url) {
      args.putString("_url", url);
      return this;
    }

  }

}

/*
 * Adds argument injection, view binding and thread switching to LoveWishClaimFragment. init_, run
 * from onCreate, copies "_url" into the field and registers for view callbacks. Once onViewCreated
 * fires, onViewChanged binds xrecycleview, buffer and noData and then calls setUpViews followed by
 * setViews, which adds the footer and divider. loadData hands the superclass network code to a
 * background task with id "LoveWishClaimFragment_loadData", the id that
 * LoveWishClaimFragment.onDestroy cancels. parseMessages, refreshView and loadError are each
 * posted to the main thread. builder() returns FragmentBuilder_, which creates this class with the
 * url stored in its arguments.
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

public final class LoveWishClaimFragment_
  extends LoveWishClaimFragment
  implements HasViews, OnViewChangedListener
{

  private View contentView_;
  /**
   * Per-instance notifier; only the listener registered while it is installed in onCreate is told
   * about view changes.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  public final static String URL_ARG = "_url";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installing this notifier for the span of init_ and super.onCreate routes the registration to
    // this fragment; the previous global notifier is reinstated right after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so the caller's target type must match the view with that id, or a
    // ClassCastException follows at the assignment in onViewChanged.
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Used when the superclass returns null; the view is not attached here because the container
      // attaches it.
      contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The bound views belong to the destroyed hierarchy, so they are cleared and stay null until
    // the next onViewChanged.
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
    // Runs after super, so contentView_ is already set when the lookups in onViewChanged begin.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static LoveWishClaimFragment_.FragmentBuilder_ builder() {
    return new LoveWishClaimFragment_.FragmentBuilder_();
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
      // Only a present key overwrites _url; without arguments the field keeps its prior value.
      if (args.containsKey("_url")) {
        _url = args.getString("_url");
      }
    }
  }

  @Override
  protected void loadError() {
    // Two nested posts mean the superclass loadError runs on the main thread after two queued
    // turns.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        UiThreadExecutor.runTask("", new Runnable() {


          @Override
          public void run() {
            LoveWishClaimFragment_ .super.loadError();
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
        LoveWishClaimFragment_ .super.refreshView();
      }

    }
    , 0L);
  }

  @Override
  void parseMessages(final String servData) {
    // servData is final so that the posted task parses the same string the worker received.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        LoveWishClaimFragment_ .super.parseMessages(servData);
      }

    }
    , 0L);
  }

  @Override
  protected void loadData() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("LoveWishClaimFragment_loadData", 0L, "") {


      @Override
      public void execute() {
        try {
          LoveWishClaimFragment_.super.loadData();
        } catch (Throwable e) {
          // Anything thrown by the superclass load goes to the default uncaught exception handler
          // on the worker thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<LoveWishClaimFragment_.FragmentBuilder_, LoveWishClaimFragment>
  {


    @Override
    public LoveWishClaimFragment build() {
      // The arguments are set right after construction, before the fragment can be attached.
      LoveWishClaimFragment_ fragment_ = new LoveWishClaimFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public LoveWishClaimFragment_.FragmentBuilder_ _url(String url) {
      args.putString("_url", url);
      return this;
    }

  }

}

/*
 * Subclass of LoveWishListFragment that supplies its "_url" argument, view lookups and thread
 * switching. onCreate injects _url before the base onCreate; onViewCreated triggers onViewChanged,
 * which binds the recycler view, the no-data text and the buffer layout and then calls setUpViews
 * and setViews in that order. loadData runs on BackgroundExecutor, while refreshView,
 * parseMessages and loadError are posted to the UI thread, so a background load can hand its
 * result to them directly.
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

public final class LoveWishListFragment_
  extends LoveWishListFragment
  implements HasViews, OnViewChangedListener
{

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bundle key shared by the builder's _url setter and injectFragmentArguments_.
   */
  public final static String URL_ARG = "_url";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier while init_ registers the listener, then puts the previous
    // notifier back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Falls back to the xrecycleview layout only when the base returns no view.
      contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Cleared with the view and bound again on the next onViewChanged, so they are null between
    // onDestroyView and onViewCreated.
    xrecycleview = null;
    noData = null;
    buffer = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static LoveWishListFragment_.FragmentBuilder_ builder() {
    return new LoveWishListFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
    noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
    buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
    // setUpViews and setViews run only after all three fields are assigned.
    setUpViews();
    setViews();
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    if (args_!= null) {
      if (args_.containsKey(URL_ARG)) {
        // Left unchanged when the key is absent.
        _url = args_.getString(URL_ARG);
      }
    }
  }

  @Override
  protected void loadError() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LoveWishListFragment_.super.loadError();
      }
    }, 0L);
  }

  @Override
  protected void refreshView() {
    // Posts with zero delay; the base method runs on the main thread whatever thread called it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LoveWishListFragment_.super.refreshView();
      }
    }, 0L);
  }

  @Override
  void parseMessages(final String result) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LoveWishListFragment_.super.parseMessages(result);
      }
    }, 0L);
  }

  @Override
  protected void loadData() {
    // The work is queued under the id "LoveVolTimeFragment_loadData", which is what a cancelAll
    // must name to stop it.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("LoveVolTimeFragment_loadData", 0L, "") {
      @Override
      public void execute() {
        try {
          LoveWishListFragment_.super.loadData();
        } catch (final Throwable e) {
          // Throwables are passed to the default uncaught-exception handler rather than lost
          // inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<LoveWishListFragment_.FragmentBuilder_, LoveWishListFragment>
  {

    @Override
    public LoveWishListFragment build() {
      // Returns the subclass carrying args; for example builder()._url(u).build() sets _url to u
      // in onCreate.
      LoveWishListFragment_ fragment_ = new LoveWishListFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public LoveWishListFragment_.FragmentBuilder_ _url(String _url) {
      args.putString(URL_ARG, _url);
      return this;
    }

  }

}

/*
 * Adds argument injection, view binding and thread switching to LoveWishFinishFragment. onCreate
 * copies the "_url" argument into the field and registers for view callbacks. onViewCreated leads
 * to onViewChanged, which binds the rate view and the three count text views and then calls
 * setViews, so a fresh load starts whenever a view is created. loadData wraps the superclass
 * request in a background task with id "LoveWishFinishFragment_loadData", the id that
 * LoveWishFinishFragment.onDestroy cancels. loadError and parseMessages are posted to the main
 * thread, where the views may be touched. FragmentBuilder_ builds this class with the url in its
 * arguments.
 */
package cn.brilelix.partybuild.fragment.voluntaryervice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.view.WishAchievementRateView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoveWishFinishFragment_
  extends LoveWishFinishFragment
  implements HasViews, OnViewChangedListener
{

  private View contentView_;
  /**
   * Holds only this fragment's listener, which receives the onViewChanged call after each view
   * creation.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  public final static String URL_ARG = "_url";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This notifier is made the active one during init_ so the registration there targets it; the
    // earlier notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Gives null when no view exists, which is the case before onCreateView and after
    // onDestroyView.
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Inflates fragment_love_wish_finish when the superclass returns no view; the container
      // attaches it.
      contentView_ = inflater.inflate(R.layout.fragment_love_wish_finish, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // All four bound views are cleared with the hierarchy and rebound by the next onViewChanged.
    mWishAchievementRateView = null;
    claimCount = null;
    banjieCount = null;
    wishCount = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Starts the binding, and through setViews the load, once the view is in place.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static LoveWishFinishFragment_.FragmentBuilder_ builder() {
    return new LoveWishFinishFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    mWishAchievementRateView = ((WishAchievementRateView) hasViews.internalFindViewById(R.id.rate));
    claimCount = ((TextView) hasViews.internalFindViewById(R.id.claim_count));
    banjieCount = ((TextView) hasViews.internalFindViewById(R.id.banjie_count));
    wishCount = ((TextView) hasViews.internalFindViewById(R.id.wish_count));
    // setViews needs the rate view bound first, because it calls setRate before starting the load.
    setViews();
  }

  private void injectFragmentArguments_() {
    Bundle args = getArguments();
    if (args!= null) {
      if (args.containsKey("_url")) {
        _url = args.getString("_url");
      }
    }
  }

  @Override
  protected void loadError() {
    // Posted once to the main thread, so the base class loadError can update views even when
    // called from the worker.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        LoveWishFinishFragment_ .super.loadError();
      }

    }
    , 0L);
  }

  @Override
  void parseMessages(final String servData) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        // The reply string is captured and parsed later on the main thread, where the text views
        // are set.
        LoveWishFinishFragment_ .super.parseMessages(servData);
      }

    }
    , 0L);
  }

  @Override
  void loadData() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("LoveWishFinishFragment_loadData", 0L, "") {


      @Override
      public void execute() {
        try {
          LoveWishFinishFragment_.super.loadData();
        } catch (Throwable e) {
          // Failures inside the request are forwarded to the default uncaught exception handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<LoveWishFinishFragment_.FragmentBuilder_, LoveWishFinishFragment>
  {


    @Override
    public LoveWishFinishFragment build() {
      LoveWishFinishFragment_ fragment_ = new LoveWishFinishFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public LoveWishFinishFragment_.FragmentBuilder_ _url(String url) {
      // Stores the url under "_url", the key injectFragmentArguments_ reads in onCreate; returns
      // the builder for chaining.
      args.putString("_url", url);
      return this;
    }

  }

}

/*
 * Subclass that connects UserHomeFragment to its layout and threads. It keeps the inflated root
 * view, binds the recycler, the buffer and no-data views and the title, and then calls setUpViews.
 * It posts loadError, refreshView and handleData to the main thread, and runs logoff on
 * BackgroundExecutor. FragmentBuilder_ creates instances with their arguments.
 */
package cn.brilelix.partybuild.fragment.personal;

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

public final class UserHomeFragment_
  extends UserHomeFragment
  implements HasViews, OnViewChangedListener
{

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's notifier is installed only while init_ registers the listener, then the
    // previous one is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null when no root view is held, which is before onCreateView and after
    // onDestroyView.
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Used only when the base class returns no view. The layout is inflated unattached, for the
      // fragment manager to add.
      contentView_ = inflater.inflate(R.layout.toolbar_xrecycleview, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // The base class's view fields are also cleared, so no view references are held after the view
    // is destroyed.
    xrecycleview = null;
    buffer = null;
    noData = null;
    title = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static UserHomeFragment_.FragmentBuilder_ builder() {
    return new UserHomeFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
    buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
    noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
    title = ((TextView) hasViews.internalFindViewById(R.id.title));
    // Called after all four fields are assigned, because setUpViews uses title and xrecycleview.
    setUpViews();
  }

  @Override
  protected void loadError() {
    // The base loadError runs on the main thread only after two posts in a row.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        UiThreadExecutor.runTask("", new Runnable() {


          @Override
          public void run() {
            UserHomeFragment_.super.loadError();
          }

        }
        , 0);
      }

    }
    , 0);
  }

  @Override
  protected void refreshView() {
    // Posting makes the adapter refresh run on the main thread whichever thread loadOptions ran
    // on.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        UserHomeFragment_.super.refreshView();
      }

    }
    , 0);
  }

  @Override
  void handleData(final String str) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        UserHomeFragment_.super.handleData(str);
      }

    }
    , 0);
  }

  @Override
  void logoff() {
    // Runs the base logoff in the background under the id given in its @Background annotation. Any
    // failure is passed to the default uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("PersonalFragment_logoff", 0, "") {


      @Override
      public void execute() {
        try {
          UserHomeFragment_.super.logoff();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<UserHomeFragment_.FragmentBuilder_, UserHomeFragment>
  {


    @Override
    public UserHomeFragment build() {
      UserHomeFragment_ fragment_ = new UserHomeFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}

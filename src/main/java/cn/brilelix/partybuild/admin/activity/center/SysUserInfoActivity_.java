/*
 * Binds SysUserInfoActivity's views and threading at run time. Setting the content view notifies
 * onViewChanged, which looks up each bound view, attaches the header click to showPhotoSelect,
 * sets up the toolbar and then calls initView. The overrides of the @Background methods hand the
 * parent call to BackgroundExecutor, and the @UiThread overrides hand it to UiThreadExecutor, so
 * calls made inside the parent switch threads through virtual dispatch. IntentBuilder_ starts the
 * screen from a context or from either fragment type.
 */
package cn.brilelix.partybuild.admin.activity.center;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SysUserInfoActivity_
  extends SysUserInfoActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Notifier owned by this instance; each setContentView fires it so the fields are rebound.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The temporary swap of the global notifier makes init_ register this activity on its own
    // notifier. Restoring the previous one after super.onCreate leaves other instances unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout triggers onViewChanged, so the views are bound and initView runs before
    // onResume calls loadData.
    setContentView(R.layout.layout_sys_userinfo_activity);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    // Assigns the inherited myPrefs field before super.onCreate runs.
    myPrefs = new Prefs_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after each overload keeps the fields pointing at the current layout.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static SysUserInfoActivity_.IntentBuilder_ intent(Context context) {
    return new SysUserInfoActivity_.IntentBuilder_(context);
  }

  public static SysUserInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new SysUserInfoActivity_.IntentBuilder_(fragment);
  }

  public static SysUserInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new SysUserInfoActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // toolbar and barTitle are fields of the base activity; ids absent from the layout yield null.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
    userinfo_image = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.layout_user_home_header_image));
    userinfo_name = ((TextView) hasViews.internalFindViewById(R.id.layout_user_home_header_name));
    userinfo_date = ((TextView) hasViews.internalFindViewById(R.id.layout_user_home_header_date));
    userinfo_organ = ((TextView) hasViews.internalFindViewById(R.id.layout_user_home_header_organ));
    sjzx_tv = ((TextView) hasViews.internalFindViewById(R.id.item_userinfo_up_value));
    zzqc_tv = ((TextView) hasViews.internalFindViewById(R.id.item_userinfo_name_value));
    zzjc_tv = ((TextView) hasViews.internalFindViewById(R.id.item_userinfo_nickname_value));
    zzlb_tv = ((TextView) hasViews.internalFindViewById(R.id.item_userinfo_leibie_value));
    zzlx_tv = ((TextView) hasViews.internalFindViewById(R.id.item_userinfo_leixing_value));
    // The click is wired only when the photo view exists in the layout.
    if (userinfo_image!= null) {
      userinfo_image.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View arg0) {
          showPhotoSelect();
        }

      }
      );
    }
    // setToolbar runs first, then initView reads the stored user and fills the header photo.
    setToolbar();
    initView();
  }

  @Override
  protected void loadError() {
    // Queues the parent's loadError on the main thread with no delay, because the background
    // methods call it from a worker thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SysUserInfoActivity_.super.loadError();
      }

    }
    , 0);
  }

  @Override
  void parseUploadMessages(final String servData) {
    // Each @UiThread override captures the reply and runs the parent parser on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SysUserInfoActivity_.super.parseUploadMessages(servData);
      }

    }
    , 0);
  }

  @Override
  void parseUpdateMessages(final String servData) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SysUserInfoActivity_.super.parseUpdateMessages(servData);
      }

    }
    , 0);
  }

  @Override
  void parseMessages(final String servData) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SysUserInfoActivity_.super.parseMessages(servData);
      }

    }
    , 0);
  }

  @Override
  void requestUpdate() {
    // Runs the parent request on a BackgroundExecutor thread. Any Throwable goes to the default
    // uncaught handler instead of being lost inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          SysUserInfoActivity_.super.requestUpdate();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  void upLoadImage(final String path) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          SysUserInfoActivity_.super.upLoadImage(path);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  void loadData() {
    // Tagged with the task id from the @Background annotation, so cancelling by that id reaches
    // this load.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganInfoActivity_loadData", 0, "") {


      @Override
      public void execute() {
        try {
          SysUserInfoActivity_.super.loadData();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  /**
   * The Intent Builder.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<SysUserInfoActivity_.IntentBuilder_> {

    /**
     * At most one of these is set, depending on the constructor used, and startForResult picks the
     * launcher from it.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, SysUserInfoActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Fragment constructors use the hosting activity as the context.
      super(fragment.getActivity(), SysUserInfoActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), SysUserInfoActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch order is support fragment, then platform fragment, then an Activity context with
      // options. A plain context cannot receive results, so it starts the screen without a request
      // code.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // The returned starter is tied to the launching context.
      return new PostActivityStarter(context);
    }

  }

}

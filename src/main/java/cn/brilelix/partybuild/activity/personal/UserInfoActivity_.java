/*
 * Subclass that puts UserInfoActivity's annotations into effect at run time: it binds the views,
 * inflates and routes the options menu, and moves the annotated methods onto the right threads.
 * During onCreate it installs its own view-change notifier and registers itself. After
 * setContentView, onViewChanged looks up every view, sets up the toolbar and calls initView.
 * loadData runs its parent body on a background executor, while loadError and parseMessages post
 * their parent bodies to the UI thread. IntentBuilder_ builds the intent that opens this screen
 * from a context or from either kind of fragment.
 */
package cn.brilelix.partybuild.activity.personal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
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

public final class UserInfoActivity_ extends UserInfoActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and super.onCreate, so the registration in
        // init_ goes to this activity's own notifier; the previous notifier is put back before the
        // layout is set.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged through the override below, which calls
        // onViewChanged and so initView, all still inside onCreate.
        setContentView(R.layout.layout_userinfo_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a view of the wrong type fails
        // at the caller's own cast.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies only after the parent call, so the views exist when
        // onViewChanged looks them up.
        super.setContentView(layoutResID);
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

    public static UserInfoActivity_.IntentBuilder_ intent(Context context) {
        return new UserInfoActivity_.IntentBuilder_(context);
    }

    public static UserInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserInfoActivity_.IntentBuilder_(fragment);
    }

    public static UserInfoActivity_.IntentBuilder_ intent(
            android.support.v4.app.Fragment supportFragment) {
        return new UserInfoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is assigned before setToolbar and initView run; an id missing from the
        // layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        userinfo_image = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.layout_user_home_header_image));
        userinfo_name = ((TextView) hasViews.internalFindViewById(R.id.layout_user_home_header_name));
        userinfo_date = ((TextView) hasViews.internalFindViewById(R.id.layout_user_home_header_date));
        userinfo_organ = ((TextView) hasViews.internalFindViewById(R.id.layout_user_home_header_organ));
        id_tv = ((TextView) hasViews.internalFindViewById(R.id.item_userinfo_id_value));
        birthday_tv = ((TextView) hasViews.internalFindViewById(R.id.item_userinfo_date_value));
        minzu_tv = ((TextView) hasViews.internalFindViewById(R.id.item_userinfo_minzu_value));
        sex_tv = ((TextView) hasViews.internalFindViewById(R.id.item_userinfo_sex_value));
        edu_tv = ((TextView) hasViews.internalFindViewById(R.id.item_userinfo_edu_value));
        job_tv = ((TextView) hasViews.internalFindViewById(R.id.item_userinfo_job_value));
        phone_tv = ((TextView) hasViews.internalFindViewById(R.id.item_userinfo_phone_value));
        setToolbar();
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.userinfo_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the edit item is handled here; every other item goes to the parent.
        if (item.getItemId() == R.id.userinfo_edit) {
            edit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadError() {
        // Posted with zero delay, so the parent's loadError runs on the UI thread even when
        // loadData calls it from its worker thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserInfoActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Same pattern: loadData calls this from its worker thread, and the parent's view updates
        // run on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserInfoActivity_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    void loadData() {
        // The parent body runs off the UI thread so its blocking network call does not stall the
        // screen; each onResume queues one more run.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganInfoActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    UserInfoActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any throwable from the load, including runtime errors, goes to the default
                    // uncaught-exception handler together with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent for UserInfoActivity_ and keeps the starting fragment, if there is one, so
     * a result goes back to that caller.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<UserInfoActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, UserInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UserInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserInfoActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a framework fragment, then an Activity
            // context; a plain Context cannot receive results, so it starts the screen normally
            // and requestCode is ignored.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}

/*
 * Subclass of UserInfoEditActivity that carries out what its annotations ask for: it finds the
 * annotated views, calls setToolbar and setUpViews once the layout is set, sends each @UiThread
 * method to the UI thread and each @Background method to a background executor, and offers an
 * intent builder for starting the screen. onCreate sets the layout, and that fires onViewChanged.
 * Each of the other overrides wraps the parent method in a task that calls super, so code in the
 * parent gets the threading just by calling the method.
 */
package cn.brilelix.partybuild.activity.personal;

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

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Being final, this is the class that has to be launched; IntentBuilder_ targets it, not the
 * parent.
 */
public final class UserInfoEditActivity_
    extends UserInfoEditActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered during onCreate and tells it each time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The notifier is swapped in only while init_ and super.onCreate run, so
     * registerOnViewChangedListener lands on this activity's notifier; the previous one is put
     * back afterwards. The layout is set last, which triggers onViewChanged and so setUpViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is set before super.onCreate runs, and this activity is registered for view
        // binding.
        myPrefs = new Prefs_(this);        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Notifies only after the parent has inflated the layout so onViewChanged can find the views;
     * setting content again binds them again and runs setUpViews again.
     */
    @Override
    public void setContentView(int layoutResID) {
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

    /**
     * The three factories decide how startForResult launches: from a Context, a framework Fragment
     * or a support Fragment.
     */
    public static UserInfoEditActivity_.IntentBuilder_ intent(Context context) {
        return new UserInfoEditActivity_.IntentBuilder_(context);
    }

    public static UserInfoEditActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserInfoEditActivity_.IntentBuilder_(fragment);
    }

    public static UserInfoEditActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UserInfoEditActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Views are assigned by id before setToolbar and setUpViews, which use them; an id absent from
     * the layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        xRecyclerView = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setToolbar();
        setUpViews();
    }

    /**
     * The parent calls this from background tasks, so it is sent to the UI thread before the
     * parent's version runs.
     */
    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserInfoEditActivity_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // The parse handlers below are all queued through the UI-thread executor with no delay;
        // servData is final so the task can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserInfoEditActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    void setData() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserInfoEditActivity_.super.setData();
            }

        }
        , 0);
    }

    @Override
    void parseUploadMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserInfoEditActivity_.super.parseUploadMessages(servData);
            }

        }
        , 0);
    }

    @Override
    void parseUpdateMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserInfoEditActivity_.super.parseUpdateMessages(servData);
            }

        }
        , 0);
    }

    @Override
    void parseJobList(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserInfoEditActivity_.super.parseJobList(servData);
            }

        }
        , 0);
    }

    @Override
    void loadData() {
        // The parent request runs on the background executor; any Throwable is handed to the
        // default uncaught exception handler instead of being swallowed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UserInfoEditActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void requestUpdate() {
        // Every edit starts its own task, each reading userInfo when it runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UserInfoEditActivity_.super.requestUpdate();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void upLoadImage(final String file) {
        // The path is final so the task can pass it to the parent.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UserInfoEditActivity_.super.upLoadImage(file);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void requestJobList() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UserInfoEditActivity_.super.requestJobList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for UserInfoEditActivity_; the fragment fields record which
     * fragment, if any, started it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserInfoEditActivity_ .IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, UserInfoEditActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UserInfoEditActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), UserInfoEditActivity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        /**
         * A support fragment takes precedence over a framework fragment, and that over an Activity
         * context, so the result goes back to whoever launched it; the support-fragment path drops
         * lastOptions. A context that is not an Activity cannot receive results, so it falls back
         * to startActivity and the requestCode is not used.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}

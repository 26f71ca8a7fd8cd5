/*
 * Subclass that wires OldWelcomeActivity's annotations. Before super.onCreate, init_ injects the
 * prefs, loads the fade animation, sets the full-screen window flag and registers for view
 * changes. After the layout is set, onViewChanged binds the animated view and calls
 * setupAnimation. checkUpdate is overridden to run the parent body on BackgroundExecutor under the
 * id that onDestroy cancels. parseData and loadError are overridden to repost the parent body to
 * the UI thread. Static intent builders start the activity from a context or a fragment.
 */
package cn.brilelix.partybuild.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OldWelcomeActivity_
    extends OldWelcomeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that gathers listeners registered while it is swapped in during
     * onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so only registrations made
        // in this window attach to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content triggers onViewChanged, which binds the view and then calls
        // setupAnimation.
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's expected type must match the view with that id.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The animation must be loaded here, before onViewChanged calls setupAnimation, which
        // attaches a listener to it.
        alphaIn = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        // The full-screen flag goes on the window during onCreate, before any content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Each setContentView variant notifies, so view binding and setupAnimation run again on every
     * call.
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

    public static OldWelcomeActivity_.IntentBuilder_ intent(Context context) {
        return new OldWelcomeActivity_.IntentBuilder_(context);
    }

    public static OldWelcomeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OldWelcomeActivity_.IntentBuilder_(fragment);
    }

    public static OldWelcomeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OldWelcomeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view is bound before setupAnimation attaches the fade to it.
        view = ((View) hasViews.internalFindViewById(R.id.view));
        setupAnimation();
    }

    @Override
    protected void loadError() {
        // Reposts the base loadError to the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OldWelcomeActivity_.super.loadError();
            }
        }
        , 0);
    }

    @Override
    void parseData(final String data) {
        // The data is captured as final for the runnable. The parent body then runs on the main
        // thread, so the background checkUpdate can call parseData directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OldWelcomeActivity_.super.parseData(data);
            }
        }
        , 0);
    }

    @Override
    void checkUpdate() {
        // The task is tagged "OldWelcomeActivity_checkUpdate" with zero delay. That tag is what
        // lets onDestroy's cancelAll find the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OldWelcomeActivity_checkUpdate", 0, "") {


            @Override
            public void execute() {
                try {
                    OldWelcomeActivity_.super.checkUpdate();
                } catch (Throwable e) {
                    // Any Throwable from the check goes to the default uncaught-exception handler
                    // instead of being lost inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OldWelcomeActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, OldWelcomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OldWelcomeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OldWelcomeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            return new PostActivityStarter(context);
        }

    }

}

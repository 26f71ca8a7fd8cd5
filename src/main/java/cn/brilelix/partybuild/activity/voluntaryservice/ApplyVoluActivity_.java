/*
 * Subclass of ApplyVoluActivity that carries out what its annotations ask for: it binds views,
 * attaches click listeners, and moves the annotated methods onto the right thread. onCreate makes
 * its own OnViewChangedNotifier current while init_ runs, so this activity registers as a listener
 * on it. After that, every setContentView variant fires onViewChanged, which looks up the views,
 * hooks up service and submit, then calls setToolbar and setViews. submitToServer is queued on
 * BackgroundExecutor under the id that the parent cancels in onDestroy, while loadError and
 * parseMessages are posted to the UI thread. IntentBuilder_ starts this screen from a context, a
 * platform fragment or a support fragment.
 */
package cn.brilelix.partybuild.activity.voluntaryservice;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApplyVoluActivity_ extends ApplyVoluActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance and reaches only the listeners registered while it
     * was the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so the registration made in
        // init_ lands on this activity's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so views are bound only after the layout is inflated.
        setContentView(R.layout.activity_apply_volu);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is a field declared in a parent class. It is created here, before super.onCreate
        // runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static ApplyVoluActivity_.IntentBuilder_ intent(Context context) {
        return new ApplyVoluActivity_.IntentBuilder_(context);
    }

    public static ApplyVoluActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ApplyVoluActivity_.IntentBuilder_(fragment);
    }

    public static ApplyVoluActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ApplyVoluActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar and barTitle are parent-class fields. All view fields are bound here, before
        // setToolbar and setViews run.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        time = ((EditText) hasViews.internalFindViewById(R.id.time));
        result = ((TextView) hasViews.internalFindViewById(R.id.result));
        View _view = hasViews.internalFindViewById(R.id.service);
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        // The two click targets are null-checked, so a layout without one of these ids just gets
        // no listener for it.
        if (_view!= null) {
            _view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyVoluActivity_.this.service();
                }

            }
            );
        }
        if (view_submit != null) {
            view_submit .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyVoluActivity_.this.submit();
                }

            }
            );
        }
        // setViews runs only after every view field is bound, which is what the parent's
        // AfterViews method relies on.
        setToolbar();
        setViews();
    }

    @Override
    protected void loadError() {
        // Posts to the UI thread with zero delay, so the parent's loadError can be called safely
        // from the background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ApplyVoluActivity_.super.loadError();
            }

        }, 0);
    }

    @Override
    void parseMessages(final String servData) {
        // servData is captured as final for the Runnable, and the parent's parsing then runs on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ApplyVoluActivity_.super.parseMessages(servData);
            }

        }, 0);
    }

    @Override
    void submitToServer(final String volTime) {
        // The task id matches the one cancelled in ApplyVoluActivity.onDestroy. The zero delay and
        // the empty serial string mean the task runs at once, with no ordering against other
        // tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ApplyVoluActivity_submitToServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    ApplyVoluActivity_.super.submitToServer(volTime);
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught handler instead of disappearing
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ApplyVoluActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport;
        private android.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ApplyVoluActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context. The fragment itself is kept so the
            // result is delivered back to it.
            super(fragment.getActivity(), ApplyVoluActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ApplyVoluActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a platform fragment, then an Activity
            // context. A context that is not an Activity cannot receive a result, so it only
            // starts the activity and requestCode is dropped.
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

/*
 * Subclass that drives TestingCentreActivity's threading and view binding. onCreate sets up
 * preferences and a per-instance notifier, then inflates activity_xrecycleview; onViewChanged
 * binds the toolbar, title and the three list views before setToolbar and setUpViews, which starts
 * the first load. loadData runs the inherited fetch on BackgroundExecutor under the id that
 * onDestroy cancels, while parseMessages, refreshView and loadError are posted to the UI thread.
 */
package cn.brilelix.partybuild.activity.education;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class TestingCentreActivity_ extends TestingCentreActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the listener registration made by init_ on this activity's own notifier; the
        // previous global notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, and through setUpViews the first loadData, inside
        // this call.
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        // The list, loading and empty views must be assigned before setUpViews, which shows buffer
        // and hands the adapter to xrecycleview.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // The base loadError is posted once, and from inside that task posted again, so it runs
        // after two hops on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        TestingCentreActivity_.super.loadError();
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    protected void refreshView() {
        // Posts refreshView so the adapter and views are touched on the UI thread even when the
        // caller is on a background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TestingCentreActivity_.super.refreshView();
            }
        }, 0);
    }

    @Override
    void parseMessages(final String servData) {
        // servData is final so the posted task can capture it; parsing and list updates then run
        // on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TestingCentreActivity_.super.parseMessages(servData);
            }
        }, 0);
    }

    @Override
    protected void loadData() {
        // The task id matches the one cancelled in onDestroy, so leaving the screen interrupts a
        // running fetch.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("TestingCentreActivity_loadData", 0, "") {
            @Override
            public void execute() {
                try {
                    TestingCentreActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Set by the fragment constructors so startForResult can route the result to that
         * fragment.
         */
        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, TestingCentreActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), TestingCentreActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TestingCentreActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Support fragment first (no options bundle), then platform fragment, then an Activity
         * context; a plain context starts without a request code, so no result returns.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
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

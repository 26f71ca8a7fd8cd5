/*
 * Wires up SysOrganLifeDraftActivity. onCreate makes this instance's notifier current while
 * myPrefs is built and the listener is registered, runs the base onCreate, restores the previous
 * notifier and sets the draft layout, which fires onViewChanged. onViewChanged binds the list,
 * loading, empty-state, time and edit-text views, attaches the start-time and end-time click
 * handlers, and then calls setToolbar, setUpViews and initView in that order. loadError,
 * refreshView and parseMessages hand the base method to the UI thread, while requestSearch and
 * loadData run it on a background executor, whichever thread calls them.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class SysOrganLifeDraftActivity_
        extends SysOrganLifeDraftActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; init_ registers this activity on it because onCreate has made it the
     * current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in only around init_ and the base onCreate, so the registration lands here and
        // later registrations elsewhere are not redirected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the setContentView override; the view fields stay null
        // until this runs.
        setContentView(R.layout.layout_organlift_draft);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        // Unlike the sign-table screen, this class reads no intent extras.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the base call has inflated the layout, so the lookups in
        // onViewChanged find the new views.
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

    public static SysOrganLifeDraftActivity_.IntentBuilder_ intent(Context context) {
        return new SysOrganLifeDraftActivity_.IntentBuilder_(context);
    }

    /**
     * Takes a platform Fragment despite the parameter name. The builder keeps it as fragment_, so
     * startForResult reports back to that fragment.
     */
    public static SysOrganLifeDraftActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new SysOrganLifeDraftActivity_.IntentBuilder_(supportFragment);
    }

    public static SysOrganLifeDraftActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SysOrganLifeDraftActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        time_tv = ((TextView) hasViews.internalFindViewById(R.id.layout_orgalife_starttime));
        editText = ((EditText) hasViews.internalFindViewById(R.id.layout_orgalife_edittext));
        // The end-time view is only looked up for its click handler and is not kept in a field.
        View view_layout_orgalife_endtime = hasViews.internalFindViewById(R.id.layout_orgalife_endtime);
        // The null checks let a layout without these views load without a crash; the handler is
        // then simply not attached.
        if (time_tv != null) {
            time_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SysOrganLifeDraftActivity_.this.showTimeSelector();
                }
            });
        }
        if (view_layout_orgalife_endtime != null) {
            view_layout_orgalife_endtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SysOrganLifeDraftActivity_.this.showEndTimeSelector();
                }
            });
        }
        // setToolbar, setUpViews and initView run after every field and click handler is in place,
        // so each may use any bound view.
        setToolbar();
        setUpViews();
        initView();
    }

    @Override
    protected void loadError() {
        // Posted to the UI thread with no delay, so the base method runs on the main thread even
        // when it is called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SysOrganLifeDraftActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SysOrganLifeDraftActivity_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // servData is final so the posted runnable can capture it; the base parser then runs on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SysOrganLifeDraftActivity_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    void requestSearch() {
        // Runs the base search on a background thread with no delay. Any Throwable is passed to
        // the default uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SysOrganLifeDraftActivity_.super.requestSearch();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The task id names this job, so BackgroundExecutor.cancelAll with the same id can cancel
        // it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganLifeFragment_loadData", 0L, "") {
            public void execute() {
                try {
                    SysOrganLifeDraftActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SysOrganLifeDraftActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SysOrganLifeDraftActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), SysOrganLifeDraftActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SysOrganLifeDraftActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Uses the same order as the other builders: support fragment, platform fragment, Activity
         * context, and finally a plain startActivity that ignores requestCode.
         */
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

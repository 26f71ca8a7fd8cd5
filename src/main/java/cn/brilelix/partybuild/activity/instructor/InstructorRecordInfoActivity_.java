/*
 * Wires InstructorRecordInfoActivity to the AndroidAnnotations runtime. onCreate installs its own
 * view-change notifier and injects preferences and launch extras. The setContentView call then
 * fires onViewChanged, which binds every view field, attaches the two date-label click handlers,
 * and calls setToolbar and then setUpViews. loadData is moved onto BackgroundExecutor, while
 * parseMessages, refreshView and loadError are posted to the UI thread. IntentBuilder_ starts the
 * screen from a context or from either kind of fragment, carrying the three extras.
 */
package cn.brilelix.partybuild.activity.instructor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

public final class InstructorRecordInfoActivity_ extends InstructorRecordInfoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra keys: injectExtras_ reads and IntentBuilder_ writes with these same strings, which
     * also match the field names.
     */
    public static final String GUIDE_OBJECT_ID_EXTRA = "guideObjectId";
    public static final String OBJECT_YEAR_GUIDES_EXTRA = "objectYearGuides";
    public static final String ACCREDIT_ENTERPRISE_NAME_EXTRA = "accreditEnterpriseName";
    /**
     * Holds the listener registered in init_; each setContentView override notifies it, which runs
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the registerOnViewChangedListener call in
        // init_ land on onViewChangedNotifier_; the previous notifier is put back right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate and before any view binding, so setUpViews
        // later sees accreditEnterpriseName and guideObjectId.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This overridden setContentView notifies the listener, so view binding and setUpViews
        // happen here, after the base onCreate has run.
        setContentView(R.layout.activity_instructor_record_info);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns the result to; an id not in the
        // layout gives null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is a field inherited from the base class.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static InstructorRecordInfoActivity_.IntentBuilder_ intent(Context context) {
        return new InstructorRecordInfoActivity_.IntentBuilder_(context);
    }

    public static InstructorRecordInfoActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new InstructorRecordInfoActivity_.IntentBuilder_(fragment);
    }

    public static InstructorRecordInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InstructorRecordInfoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The first five fields belong to the base classes and the last four to
        // InstructorRecordInfoActivity; all are set before setUpViews uses them.
        toolbar = ((android.support.v7.widget.Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((android.widget.TextView) hasViews.internalFindViewById(R.id.barTitle));
        xrecycleview = ((com.jcodecraeer.xrecyclerview.XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((android.widget.LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((android.widget.TextView) hasViews.internalFindViewById(R.id.noData));
        companyName = ((TextView) hasViews.internalFindViewById(R.id.companyName));
        spinner = ((Spinner) hasViews.internalFindViewById(R.id.spinner));
        start_time = ((TextView) hasViews.internalFindViewById(R.id.start_time));
        end_time = ((TextView) hasViews.internalFindViewById(R.id.end_time));
        {
            View view = hasViews.internalFindViewById(R.id.start_time);
            // A layout without this id simply gets no click handler, and no error is raised.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InstructorRecordInfoActivity_.this.chooseStartTime();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.end_time);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InstructorRecordInfoActivity_.this.chooseEndTime();
                    }
                });
            }
        }
        // setUpViews runs last, once every field above is bound.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // With no extras at all, guideObjectId and objectYearGuides stay 0 and
        // accreditEnterpriseName stays null; a single absent key likewise keeps that field's
        // current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(GUIDE_OBJECT_ID_EXTRA)) {
                guideObjectId = extras_.getInt(GUIDE_OBJECT_ID_EXTRA);
            }
            if (extras_.containsKey(OBJECT_YEAR_GUIDES_EXTRA)) {
                objectYearGuides = extras_.getInt(OBJECT_YEAR_GUIDES_EXTRA);
            }
            if (extras_.containsKey(ACCREDIT_ENTERPRISE_NAME_EXTRA)) {
                accreditEnterpriseName = extras_.getString(ACCREDIT_ENTERPRISE_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras from the new intent, and keys the new intent lacks leave the earlier
        // values in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The base loadError ends up running on the main thread after two zero-delay posts.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        InstructorRecordInfoActivity_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        // Lets loadData call refreshView from its worker thread while the base method runs on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InstructorRecordInfoActivity_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String response) {
        // The response is captured by the posted task, so the base method parses it on the main
        // thread, where mGuideInfoList is changed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InstructorRecordInfoActivity_.super.parseMessages(response);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // The task id matches the one onDestroy passes to cancelAll, and the delay is zero.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("InstructorRecordInfoActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Runs the base loadData body on the worker thread.
                    InstructorRecordInfoActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any throwable from the load is handed to the process-wide default handler
                    // instead of ending quietly inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent; the extra setters can be chained because each returns this builder
     * type.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<InstructorRecordInfoActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InstructorRecordInfoActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context, so the fragment must be attached when this
         * runs; the fragment is kept so that results return to it.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), InstructorRecordInfoActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Same as above for a support-library fragment.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InstructorRecordInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment first, then a framework fragment, then an Activity context;
            // a plain Context cannot receive results, so it falls back to startActivity and the
            // request code is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // Returned for follow-up calls on the starting context.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the key constant that injectExtras_ reads back.
         */
        public InstructorRecordInfoActivity_.IntentBuilder_ guideObjectId(int guideObjectId) {
            return super.extra(GUIDE_OBJECT_ID_EXTRA, guideObjectId);
        }

        public InstructorRecordInfoActivity_.IntentBuilder_ objectYearGuides(int objectYearGuides) {
            return super.extra(OBJECT_YEAR_GUIDES_EXTRA, objectYearGuides);
        }

        public InstructorRecordInfoActivity_.IntentBuilder_ accreditEnterpriseName(String accreditEnterpriseName) {
            return super.extra(ACCREDIT_ENTERPRISE_NAME_EXTRA, accreditEnterpriseName);
        }
    }
}

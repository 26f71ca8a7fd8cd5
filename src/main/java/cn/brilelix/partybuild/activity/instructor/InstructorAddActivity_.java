/*
 * Extends `InstructorAddActivity` and supplies the wiring its annotations ask for. It reads the
 * year, enterprise-name and guide-object-id extras from the launching intent and finds the views
 * once the layout is set. It attaches the name, time and submit click handlers. `addPicToServer`
 * and `saveGuideRecord` run on a background executor, while `loadError` and `parseSaveGuideRecord`
 * are queued on the main thread. The order matters: `onCreate` swaps in this instance's view
 * notifier, then `init_` injects prefs and extras. `setContentView` then fires `onViewChanged`,
 * which binds the fields before calling `setToolbar` and `setViews`. `IntentBuilder_` builds
 * launch intents carrying the same three extras.
 */
package cn.brilelix.partybuild.activity.instructor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.baidu.mapapi.map.MapView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstructorAddActivity_
    extends InstructorAddActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by `injectExtras_` on the reading side and by `IntentBuilder_` on the
     * writing side, so renaming one breaks both.
     */
    public final static String YEAR_EXTRA = "year";
    public final static String ACCREDIT_ENTERPRISE_NAME_EXTRA = "accreditEnterpriseName";
    public final static String GUIDE_OBJECT_ID_EXTRA = "guideObjectId";
    /**
     * Owned by this instance; it collects the listeners registered while it is the current
     * notifier and tells them when the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // `replaceNotifier` returns the notifier that was current before, and it is put back after
        // `super.onCreate`. Registrations made in between, including the one in `init_`, therefore
        // land on this instance's notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before `super.onCreate`, so `myPrefs` and the extra fields are already set when the
        // superclass code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored; the override below fires `onViewChanged`,
        // which binds every view field and runs `setViews`.
        setContentView(R.layout.activity_add_instructor);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast is resolved at the caller, so a layout view of the wrong type fails
        // with a `ClassCastException` at the assignment in `onViewChanged`.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        // Registers with whatever notifier `onCreate` made current, which is
        // `onViewChangedNotifier_`.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read from the intent available at creation time; `setIntent` repeats this for
        // later intents.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each `setContentView` overload notifies after the layout is in place, so the fields are
        // rebound and `setViews` runs again whenever the content view is replaced.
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
     * Entry points for launching this screen from a context, a framework fragment or a support
     * fragment; the extras are added through the returned builder.
     */
    public static InstructorAddActivity_.IntentBuilder_ intent(Context context) {
        return new InstructorAddActivity_.IntentBuilder_(context);
    }

    public static InstructorAddActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InstructorAddActivity_.IntentBuilder_(fragment);
    }

    public static InstructorAddActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InstructorAddActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * A view id missing from the layout leaves its field null, because `internalFindViewById`
     * returns whatever `findViewById` gives.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        mapView = ((MapView) hasViews.internalFindViewById(R.id.mapview));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        photoRecy = ((RecyclerView) hasViews.internalFindViewById(R.id.photo_recy));
        subject = ((EditText) hasViews.internalFindViewById(R.id.subject));
        address = ((TextView) hasViews.internalFindViewById(R.id.address));
        questionDetail = ((EditText) hasViews.internalFindViewById(R.id.question_detail));
        hasFinish = ((RadioButton) hasViews.internalFindViewById(R.id.has_finish));
        {
            // A click handler is attached only when its view exists, so a layout without one of
            // these ids simply has no handler for it.
            View view = hasViews.internalFindViewById(R.id.name);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InstructorAddActivity_.this.name();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.time);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InstructorAddActivity_.this.time();
                    }
                });
            }
        }
        {
            // The submit view is looked up only to attach its click handler; no field keeps it.
            View view = hasViews.internalFindViewById(R.id.submit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InstructorAddActivity_.this.submit();
                    }
                });
            }
        }
        // These run only after every field above is bound, so `setToolbar` and `setViews` can use
        // the views.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        // `getExtras` is null when the intent has no extras; the fields then keep their initial
        // values.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each key is checked first, so an absent key leaves its field as it was instead of
            // overwriting it with the `Bundle` default, such as 0 for an int.
            if (extras_.containsKey(YEAR_EXTRA)) {
                year = extras_.getInt(YEAR_EXTRA);
            }
            if (extras_.containsKey(ACCREDIT_ENTERPRISE_NAME_EXTRA)) {
                accreditEnterpriseName = extras_.getString(ACCREDIT_ENTERPRISE_NAME_EXTRA);
            }
            if (extras_.containsKey(GUIDE_OBJECT_ID_EXTRA)) {
                guideObjectId = extras_.getInt(GUIDE_OBJECT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that the fields follow an intent replaced after creation.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Queues the superclass method on the main thread with no delay, so background code can
        // call `loadError` and the UI work still runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InstructorAddActivity_.super.loadError();
            }
        }, 0L);
    }

    /**
     * `response` is final so the queued runnable can capture it; the superclass parsing then runs
     * on the main thread.
     */
    @Override
    void parseSaveGuideRecord(final String response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InstructorAddActivity_.super.parseSaveGuideRecord(response);
            }
        }, 0L);
    }

    @Override
    void addPicToServer() {
        // Runs the upload off the main thread as a task labelled with this id; the call returns at
        // once, before the upload finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("InstructorAddActivity_addPicToServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    InstructorAddActivity_.super.addPicToServer();
                } catch (Throwable e) {
                    // Any `Throwable` from the task goes to the thread's default uncaught handler,
                    // so it is not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void saveGuideRecord() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("InstructorAddActivity_saveGuideRecord", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Like the upload, saving runs in the background, and a failure takes the same
                    // uncaught-handler path.
                    InstructorAddActivity_.super.saveGuideRecord();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Remembers which kind of caller created it, so that a result can be routed back to that
     * caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<InstructorAddActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InstructorAddActivity_.class);
        }

        /**
         * The fragment's activity serves as the context for the intent, and the fragment itself is
         * kept so `startForResult` can launch through it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InstructorAddActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InstructorAddActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // On the support-fragment path the call takes no options, so `lastOptions` is not
                // passed on here.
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

        /**
         * Each extra setter returns the builder, so calls can be chained before the screen is
         * started.
         */
        public InstructorAddActivity_.IntentBuilder_ year(int year) {
            return super.extra(YEAR_EXTRA, year);
        }

        public InstructorAddActivity_.IntentBuilder_ accreditEnterpriseName(String accreditEnterpriseName) {
            return super.extra(ACCREDIT_ENTERPRISE_NAME_EXTRA, accreditEnterpriseName);
        }

        public InstructorAddActivity_.IntentBuilder_ guideObjectId(int guideObjectId) {
            return super.extra(GUIDE_OBJECT_ID_EXTRA, guideObjectId);
        }

    }

}

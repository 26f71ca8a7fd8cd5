/*
 * Adds view binding, intent-extra injection and thread dispatch on top of RecordHelpActivity.
 * onCreate installs this instance's view-change notifier while init_ creates the preferences
 * object, registers as listener and reads the "year" and "flag" extras. It then runs the parent
 * onCreate and sets the layout, which triggers onViewChanged to look up the views, attach click
 * handlers and call setToolbar and setUpViews. loadData runs on a background executor, while
 * loadError, refreshView and parseMessages are posted to the UI thread. IntentBuilder_ builds the
 * launch intent with those extras and starts the screen from a context, a fragment or a support
 * fragment.
 */
package cn.brilelix.partybuild.activity.help;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public final class RecordHelpActivity_
    extends RecordHelpActivity
    implements HasViews, OnViewChangedListener
{

    public final static String YEAR_EXTRA = "year";
    public final static String FLAG_EXTRA = "flag";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView calls notifyViewChanged, so onViewChanged, and with it the view lookups,
        // runs only after the parent onCreate has finished.
        setContentView(R.layout.activity_record_contact);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller's assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        // Registration goes to whichever notifier is currently installed, which is
        // onViewChangedNotifier_ only because onCreate swapped it in before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before super.onCreate, so year and flag already hold their values
        // when the parent's onCreate runs.
        injectExtras_();
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so the view fields are rebound whichever form is
        // used to set the layout.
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

    public static RecordHelpActivity_.IntentBuilder_ intent(Context context) {
        return new RecordHelpActivity_.IntentBuilder_(context);
    }

    public static RecordHelpActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RecordHelpActivity_.IntentBuilder_(fragment);
    }

    public static RecordHelpActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RecordHelpActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout has no view with that id, and the field is then
        // left null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        state = ((TextView) hasViews.internalFindViewById(R.id.state));
        keyword = ((EditText) hasViews.internalFindViewById(R.id.keyword));
        contentRoot = ((FrameLayout) hasViews.internalFindViewById(R.id.content_root));
        {
            View view = hasViews.internalFindViewById(R.id.search);
            // A click handler is attached to the search view only when the layout contains it.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RecordHelpActivity_.this.search();
                    }

                }
                );
            }
        }
        if (state!= null) {
        state.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                RecordHelpActivity_.this.state();
            }

        }
        );
        }
        // These calls come after every field assignment so that both can use the bound views.
        this.setToolbar();
        this.setUpViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // The containsKey checks leave year and flag unchanged when an extra is absent,
            // instead of overwriting year with getInt's default of 0.
            if (extras_.containsKey(YEAR_EXTRA)) {
                year = ((int) extras_.getInt(YEAR_EXTRA));
            }
            if (extras_.containsKey(FLAG_EXTRA)) {
                flag = ((String) extras_.getString(FLAG_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacing intent re-runs injection, so keys it carries overwrite year and flag, and
        // keys it lacks leave the old values in place.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The parent body runs only after two posts to the UI thread, both with zero delay, so it
        // runs later than the single-hop calls below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        RecordHelpActivity_.super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // Posting to the UI thread lets the background loadData call this while the parent body
        // still runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordHelpActivity_.super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // servData is final so the runnable can capture it for the deferred call.
                RecordHelpActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("RecordHelpActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    // The parent body runs on an executor thread, so it must not touch views
                    // directly and must use the UI-posting methods above.
                    RecordHelpActivity_.super.loadData();
                } catch (Throwable e) {
                    // Anything thrown is handed to the default uncaught-exception handler, so a
                    // failure in the background load is reported instead of disappearing with the
                    // executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on the constructor that was
         * used, and startForResult checks the support fragment first.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, RecordHelpActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RecordHelpActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RecordHelpActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is, in order: the support fragment, the platform fragment, the
            // context as an Activity, and otherwise a plain startActivity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is dropped
                        // here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public RecordHelpActivity_.IntentBuilder_ year(int year) {
            // The value is stored under YEAR_EXTRA, the key that injectExtras_ reads back.
            return super.extra(YEAR_EXTRA, year);
        }

        public RecordHelpActivity_.IntentBuilder_ flag(String flag) {
            return super.extra(FLAG_EXTRA, flag);
        }

    }

}

/*
 * Subclass that wires EducationTopActivity up: onCreate reads the examId extra, inflates
 * activity_container, and once the views exist binds toolbar and barTitle and runs setToolbar then
 * setupViews. Each setContentView variant notifies the per-instance OnViewChangedNotifier, which
 * calls back onViewChanged, so view binding happens inside setContentView. IntentBuilder_ builds
 * the launching Intent with examId and starts it from a context, platform fragment or support
 * fragment. loadError is re-posted to the UI thread.
 */
package cn.brilelix.partybuild.activity.education;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EducationTopActivity_
    extends EducationTopActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by injectExtras_ and IntentBuilder_.examId; both sides must use it for the
     * value to arrive.
     */
    public final static String EXAM_ID_EXTRA = "examId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around init_ and super.onCreate, so
        // registerOnViewChangedListener lands on this instance's notifier; the previous one is
        // then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate; the overridden setContentView then triggers onViewChanged,
        // which calls setupViews.
        setContentView(R.layout.activity_container);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before any view is bound, so examId is already set when setupViews
        // chooses the fragment.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Without extras or without the key, examId keeps its null default and the learning
        // integral ranking is shown.
        if (extras_!= null) {
            if (extras_.containsKey(EXAM_ID_EXTRA)) {
                examId = extras_.getString(EXAM_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Refreshes examId for a new intent, but setupViews is not run again, so the shown
        // fragment stays the same.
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

    public static EducationTopActivity_.IntentBuilder_ intent(Context context) {
        return new EducationTopActivity_.IntentBuilder_(context);
    }

    public static EducationTopActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EducationTopActivity_.IntentBuilder_(fragment);
    }

    public static EducationTopActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EducationTopActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar and barTitle are assigned before setToolbar and setupViews run.
        this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        this.barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        this.setToolbar();
        this.setupViews();
    }

    @Override
    protected void loadError() {
        // Posts the base loadError to the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EducationTopActivity_.super.loadError();
            }
        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EducationTopActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EducationTopActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EducationTopActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EducationTopActivity_.class);
            fragmentSupport_ = fragment;
        }

        public EducationTopActivity_.IntentBuilder_ examId(String examId) {
            return super.extra(EXAM_ID_EXTRA, examId);
        }

        /**
         * Order of choice: a support fragment (request code only, no options), then a platform
         * fragment, then an Activity context; any other context falls back to startActivity, where
         * no result can come back.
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

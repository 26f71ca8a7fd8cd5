/*
 * Implements the instructor home screen on top of InstructorActivity: it builds the preferences,
 * reads the "_title" extra, binds views and hands off to the base class's setToolbar and setViews.
 * During onCreate it installs its own OnViewChangedNotifier so that the listener registration in
 * init_ attaches to this instance, then puts the previous notifier back and sets the layout. Each
 * setContentView overload then fires onViewChanged, which looks up the toolbar and text views,
 * wires the year click and calls the base setup methods. IntentBuilder_ starts the screen from a
 * Context, a framework Fragment or a support Fragment, carrying the title extra.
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
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstructorActivity_
    extends InstructorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key used both by the builder's _title method when writing the title and by injectExtras_
     * when reading it back.
     */
    public final static String TITLE_EXTRA = "_title";
    /**
     * Belongs to this instance; every setContentView overload notifies it, so onViewChanged runs
     * again after any content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier slot must point at this instance's notifier while init_ runs,
        // because registerOnViewChangedListener attaches to whatever notifier is current; the
        // previous one is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; it still reaches onViewChanged because
        // setContentView notifies the field directly rather than the static slot.
        setContentView(R.layout.layout_instructor_home);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T is inferred from the assignment at the call site, so a view of the
        // wrong class fails with ClassCastException there, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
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

    public static InstructorActivity_.IntentBuilder_ intent(Context context) {
        return new InstructorActivity_.IntentBuilder_(context);
    }

    public static InstructorActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InstructorActivity_.IntentBuilder_(fragment);
    }

    public static InstructorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new InstructorActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the current layout, so these fields can
        // stay null after a layout without them.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        year_tv = ((TextView) hasViews.internalFindViewById(R.id.layout_instructor_year));
        {
            // The same view is looked up again, and the click handler is attached only when it
            // exists.
            View view = hasViews.internalFindViewById(R.id.layout_instructor_year);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InstructorActivity_.this.chooseYear();
                    }

                }
                );
            }
        }
        // The base setup methods run after every field above has been assigned, so they can use
        // the bound views.
        setToolbar();
        setViews();
    }

    /**
     * With no extras, or extras without the key, _title keeps whatever value it already had.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading here keeps _title in step when the activity's intent is replaced after
        // creation.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts the base loadError to the main thread with no delay, so background code can call
        // loadError and have the UI work happen on the right thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InstructorActivity_.super.loadError();
            }

        }
, 0L);
    }

    /**
     * Fluent launcher: the fragment fields record which caller should receive the result, and at
     * most one of them is set per builder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<InstructorActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, InstructorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InstructorActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), InstructorActivity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        /**
         * Picks the launcher in priority order: support fragment, then framework fragment, then an
         * Activity context; for example a builder made from a support Fragment delivers the result
         * to that fragment's onActivityResult.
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
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public InstructorActivity_.IntentBuilder_ _title(String title) {
            // The cast holds because the builder's generic parameter is this class, so extra
            // returns this same builder.
            return ((InstructorActivity_.IntentBuilder_) super.extra(TITLE_EXTRA, title));
        }

    }

}

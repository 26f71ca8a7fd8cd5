/*
 * Subclass of AddHelpActivity that carries out its annotations. During onCreate it reads the
 * intent extras into the fields, and it finds the views and attaches click handlers once
 * setContentView runs. It then calls setToolbar and setViews in that order. The two network
 * methods are moved onto BackgroundExecutor tasks and the two reporting methods onto the main
 * thread. IntentBuilder_ lets callers start the screen with the same extra keys that injectExtras_
 * reads.
 */
package cn.brilelix.partybuild.activity.help;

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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddHelpActivity_ extends AddHelpActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match the field names read back in injectExtras_ and written by the
     * IntentBuilder_ setters.
     */
    public static final String HELP_OBJECT_NAME_EXTRA = "helpObjectName";
    public static final String PARTY_HELP_ID_EXTRA = "partyHelpId";
    public static final String YEAR_EXTRA = "year";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped for this instance's own during init_, so the view-changed
        // listener registered there goes to onViewChangedNotifier_. The previous notifier is
        // restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. The overridden setContentView then fires
        // onViewChanged, which binds the views before setViews runs.
        setContentView(R.layout.activity_add_help);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's view type; the result is null when the id is absent from
        // the layout, which is why onViewChanged null-checks before adding listeners.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before super.onCreate, so the fields are already set when the base
        // class and setViews run.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listeners, so views are rebound whenever the
        // content changes.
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

    public static AddHelpActivity_.IntentBuilder_ intent(Context context) {
        return new AddHelpActivity_.IntentBuilder_(context);
    }

    public static AddHelpActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddHelpActivity_.IntentBuilder_(fragment);
    }

    public static AddHelpActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddHelpActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The toolbar and barTitle fields are bound here along with the form views, and setToolbar
        // further down relies on them being set.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        questionDetail = ((EditText) hasViews.internalFindViewById(R.id.question_detail));
        address = ((EditText) hasViews.internalFindViewById(R.id.address));
        hasFinish = ((RadioButton) hasViews.internalFindViewById(R.id.has_finish));
        photoRecy = ((RecyclerView) hasViews.internalFindViewById(R.id.photo_recy));
        View _view_position = hasViews.internalFindViewById(R.id.position);
        View _view_submit = hasViews.internalFindViewById(R.id.submit);
        // Each click handler is attached only if its view exists in the layout. The position and
        // submit views are not kept as fields, because only their clicks matter.
        if (name != null) {
            name.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddHelpActivity_.this.name();
                }

            }
            );
        }
        if (time != null) {
            time.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddHelpActivity_.this.time();
                }

            }
            );
        }
        if (_view_position!= null) {
            _view_position.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddHelpActivity_.this.position();
                }

            }
            );
        }
        if (_view_submit!= null) {
            _view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddHelpActivity_.this.submit();
                }

            }
            );
        }
        // setToolbar runs before setViews, so the setBarTitle call inside setViews finds the
        // toolbar already prepared.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A field is overwritten only when its key is present, so an absent extra leaves the
        // default of null or 0.
        if (extras_!= null) {
            if (extras_.containsKey(AddHelpActivity_.HELP_OBJECT_NAME_EXTRA)) {
                helpObjectName = extras_.getString(AddHelpActivity_.HELP_OBJECT_NAME_EXTRA);
            }
            if (extras_.containsKey(AddHelpActivity_.PARTY_HELP_ID_EXTRA)) {
                partyHelpId = extras_.getInt(AddHelpActivity_.PARTY_HELP_ID_EXTRA);
            }
            if (extras_.containsKey(AddHelpActivity_.YEAR_EXTRA)) {
                year = extras_.getInt(AddHelpActivity_.YEAR_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras when a new intent replaces the current one, so the fields follow the
        // latest intent.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts the base loadError to the main thread with no delay, because it is called from
        // background tasks.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddHelpActivity_.super.loadError();
            }

        }
        , 0L);
    }

    @Override
    void parseHelpRecord(final String result) {
        // Posts the result to the main thread so that the dialog and toasts in the base method run
        // on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AddHelpActivity_.super.parseHelpRecord(result);
            }

        }
        , 0L);
    }

    @Override
    void addPicToServer() {
        // Runs the upload on a background task whose id matches the one cancelled in onDestroy.
        // Anything thrown is passed to the default uncaught-exception handler, which keeps it
        // visible instead of lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AddHelpActivity_addPicToServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    AddHelpActivity_.super.addPicToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void addHelpRecord() {
        // This task is also what parseAddPic triggers after an upload, so the record is always
        // sent on a fresh background task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AddHelpActivity_addHelpRecord", 0L, "") {


            @Override
            public void execute() {
                try {
                    AddHelpActivity_.super.addHelpRecord();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddHelpActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, AddHelpActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddHelpActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddHelpActivity_.class);
            this.fragmentSupport = fragment;
        }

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

        /**
         * Each setter stores its value under the matching *_EXTRA key and returns the builder, so
         * calls can be chained.
         */
        public AddHelpActivity_.IntentBuilder_ helpObjectName(String helpObjectName) {
            return super.extra(AddHelpActivity_.HELP_OBJECT_NAME_EXTRA, helpObjectName);
        }

        public AddHelpActivity_.IntentBuilder_ partyHelpId(int partyHelpId) {
            return super.extra(AddHelpActivity_.PARTY_HELP_ID_EXTRA, partyHelpId);
        }

        public AddHelpActivity_.IntentBuilder_ year(int year) {
            return super.extra(AddHelpActivity_.YEAR_EXTRA, year);
        }

    }

}

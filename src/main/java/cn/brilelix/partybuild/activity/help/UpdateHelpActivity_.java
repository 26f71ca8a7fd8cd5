/*
 * The subclass the record edit screen runs as. It reads the record id, owner id and name from the
 * intent, binds the activity_add_help views and their clicks, and routes the parent's threaded
 * methods. onCreate injects extras before the parent's onCreate and sets the layout afterwards.
 * Setting the layout triggers view binding, click wiring, setToolbar and setViews. loadDetailData,
 * addPicToServer and addHelpRecord run as background tasks with their own ids. loadError,
 * parseDetails, notifyDataChanged and parseHelpRecord are queued onto the main thread.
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

public final class UpdateHelpActivity_
    extends UpdateHelpActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by injectExtras_ and the IntentBuilder_ setters. Each one equals the name
     * of the parent field it fills.
     */
    public final static String HELP_OBJECT_NAME_EXTRA = "helpObjectName";
    public final static String HELP_RECORD_ID_EXTRA = "helpRecordId";
    public final static String PARTY_HELP_ID_EXTRA = "partyHelpId";
    /**
     * Belongs to this activity only, and is fired by each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Kept current only while init_ and the parent's onCreate run, so the listener registered
        // in init_ attaches to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Preferences and extras are set up before super.onCreate, so the parent already has both.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds views, wires clicks and calls
        // setViews.
        setContentView(R.layout.activity_add_help);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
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
        // Notifying after every overload keeps fields and listeners tied to the current content
        // view.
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
     * Launch-intent entry points for a context, a platform fragment or a support fragment.
     */
    public static UpdateHelpActivity_.IntentBuilder_ intent(Context context) {
        return new UpdateHelpActivity_.IntentBuilder_(context);
    }

    public static UpdateHelpActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UpdateHelpActivity_.IntentBuilder_(fragment);
    }

    public static UpdateHelpActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UpdateHelpActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the parent's view fields. setToolbar and setViews run only after these
        // assignments.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        address = ((EditText) hasViews.internalFindViewById(R.id.address));
        photoRecy = ((RecyclerView) hasViews.internalFindViewById(R.id.photo_recy));
        notFinish = ((RadioButton) hasViews.internalFindViewById(R.id.not_finish));
        hasFinish = ((RadioButton) hasViews.internalFindViewById(R.id.has_finish));
        questionDetail = ((EditText) hasViews.internalFindViewById(R.id.question_detail));
        // The position and submit views are looked up only to attach clicks; no field holds them.
        View view_position = hasViews.internalFindViewById(R.id.position);
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        // Each listener is attached only when its view was found, so a layout without that id
        // simply gets no click handler.
        if (time!= null) {
            time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click runs the parent's matching handler directly on the main thread.
                    UpdateHelpActivity_.this.time();
                }
            });
        }
        if (view_position!= null) {
            view_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateHelpActivity_.this.position();
                }
            });
        }
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateHelpActivity_.this.submit();
                }
            });
        }
        setToolbar();
        // setViews runs last, once fields and listeners are in place.
        setViews();
    }

    private void injectExtras_() {
        // A key absent from the intent leaves its field at the default, for example 0 for
        // helpRecordId.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(HELP_OBJECT_NAME_EXTRA)) {
                helpObjectName = extras_.getString(HELP_OBJECT_NAME_EXTRA);
            }
            if (extras_.containsKey(HELP_RECORD_ID_EXTRA)) {
                helpRecordId = extras_.getInt(HELP_RECORD_ID_EXTRA);
            }
            if (extras_.containsKey(PARTY_HELP_ID_EXTRA)) {
                partyHelpId = extras_.getInt(PARTY_HELP_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras lets a new intent's values replace the old ones.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Queued to the main thread with no delay, so background tasks may call it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdateHelpActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void parseDetails(final String servData) {
        // The detail reply is handed to the parent's parseDetails on the main thread, where it may
        // touch views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdateHelpActivity_.super.parseDetails(servData);
            }
        }, 0L);
    }

    @Override
    void notifyDataChanged() {
        // Lets background code ask for a data refresh. The parent's notifyDataChanged runs on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdateHelpActivity_.super.notifyDataChanged();
            }
        }, 0L);
    }

    @Override
    void parseHelpRecord(final String servData) {
        // The save reply is handed to the parent's parseHelpRecord on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdateHelpActivity_.super.parseHelpRecord(servData);
            }
        }, 0L);
    }

    @Override
    void loadDetailData() {
        // Runs the parent's loadDetailData under its own task id, which
        // BackgroundExecutor.cancelAll can use to stop it. Any Throwable is passed to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UpdateHelpActivity_loadDetailData", 0L, "") {
            @Override
            public void execute() {
                try {
                    UpdateHelpActivity_.super.loadDetailData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void addPicToServer() {
        // Same wrapping for the picture upload, under a separate id so it can be cancelled apart
        // from the other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UpdateHelpActivity_addPicToServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    UpdateHelpActivity_.super.addPicToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void addHelpRecord() {
        // Same wrapping for saving the record, under its own id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UpdateHelpActivity_addHelpRecord", 0L, "") {
            @Override
            public void execute() {
                try {
                    UpdateHelpActivity_.super.addHelpRecord();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent. startForResult tries a support fragment, then a platform fragment,
     * then an activity context, and otherwise uses a plain startActivity that carries no request
     * code.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpdateHelpActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor was used.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdateHelpActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UpdateHelpActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UpdateHelpActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This path starts without lastOptions.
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
         * Each setter stores its value under the key injectExtras_ reads and returns the builder
         * for chaining.
         */
        public UpdateHelpActivity_.IntentBuilder_ helpObjectName(String helpObjectName) {
            return super.extra(HELP_OBJECT_NAME_EXTRA, helpObjectName);
        }

        public UpdateHelpActivity_.IntentBuilder_ helpRecordId(int helpRecordId) {
            return super.extra(HELP_RECORD_ID_EXTRA, helpRecordId);
        }

        public UpdateHelpActivity_.IntentBuilder_ partyHelpId(int partyHelpId) {
            return super.extra(PARTY_HELP_ID_EXTRA, partyHelpId);
        }

    }

}

/*
 * Extends UpdateContactActivity to wire the visit-record edit form: views, clicks, intent extras
 * and threads. onCreate installs this instance's view-change notifier, runs init_ to create the
 * preferences object and read the visit id, record id and visited name extras, runs the parent's
 * onCreate, restores the old notifier and sets the form layout. The layout change triggers
 * onViewChanged, which looks up the form fields, binds the time, question, position and submit
 * clicks, and calls setToolbar and setViews. The loading and submitting methods run as background
 * tasks, while the parsing and view-updating methods are posted to the main thread.
 */
package cn.brilelix.partybuild.activity.visitcontact;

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

public final class UpdateContactActivity_
    extends UpdateContactActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys match those RecordContactActivity puts in its map when a record is clicked:
     * partyVisitId, visitRecordId and visitObjectName.
     */
    public final static String PARTY_VISIT_ID_EXTRA = "partyVisitId";
    public final static String VISIT_RECORD_ID_EXTRA = "visitRecordId";
    public final static String VISIT_OBJECT_NAME_EXTRA = "visitObjectName";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes init_ register this activity on its own notifier; the previous
        // one is restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting this layout fills the form fields and runs setViews, with the extras already
        // injected by init_.
        setContentView(R.layout.activity_add_contact);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's assignment decides the type, and a mismatch throws
        // ClassCastException there.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the layout exists, so setViews sees the ids and the name passed
        // in.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content changes, which repeats every lookup and click
        // binding.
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

    public static UpdateContactActivity_.IntentBuilder_ intent(Context context) {
        return new UpdateContactActivity_.IntentBuilder_(context);
    }

    public static UpdateContactActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UpdateContactActivity_.IntentBuilder_(fragment);
    }

    public static UpdateContactActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UpdateContactActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        // Fields that setViews and the form logic use; each is null if the layout lacks its id.
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        address = ((EditText) hasViews.internalFindViewById(R.id.address));
        question = ((TextView) hasViews.internalFindViewById(R.id.question));
        questionDetail = ((EditText) hasViews.internalFindViewById(R.id.question_detail));
        toOther = ((EditText) hasViews.internalFindViewById(R.id.toOther));
        hasFinish = ((RadioButton) hasViews.internalFindViewById(R.id.has_finish));
        photoRecy = ((RecyclerView) hasViews.internalFindViewById(R.id.photo_recy));
        // position and submit only need click handlers, so their views stay local.
        View view_position = hasViews.internalFindViewById(R.id.position);
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        // A missing view skips its click binding instead of throwing.
        if (time!= null) {
            time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateContactActivity_.this.time();
                }
            });
        }
        if (question!= null) {
            question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateContactActivity_.this.question();
                }
            });
        }
        if (view_position!= null) {
            view_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateContactActivity_.this.position();
                }
            });
        }
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateContactActivity_.this.submit();
                }
            });
        }
        setToolbar();
        // The form calls setViews, not setUpViews, after the toolbar is set.
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Both ids are ints; a missing key leaves the field unchanged, 0 on a fresh instance.
            if (extras_.containsKey(PARTY_VISIT_ID_EXTRA)) {
                partyVisitId = extras_.getInt(PARTY_VISIT_ID_EXTRA);
            }
            if (extras_.containsKey(VISIT_RECORD_ID_EXTRA)) {
                visitRecordId = extras_.getInt(VISIT_RECORD_ID_EXTRA);
            }
            if (extras_.containsKey(VISIT_OBJECT_NAME_EXTRA)) {
                // The name is a String, so a missing key leaves whatever the field already held.
                visitObjectName = extras_.getString(VISIT_OBJECT_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-injects the three extras but does not rerun setViews.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posted to the main thread with no delay; the caller continues without waiting.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdateContactActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void parseDetails(final String result) {
        // The same posting is used by notifyDataChanged, parseMessages, setOptionsPickerView and
        // parseVisitRecord: the argument is final so the Runnable can capture it, and the parent's
        // body runs later on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdateContactActivity_.super.parseDetails(result);
            }
        }, 0L);
    }

    @Override
    void notifyDataChanged() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdateContactActivity_.super.notifyDataChanged();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdateContactActivity_.super.parseMessages(result);
            }
        }, 0L);
    }

    @Override
    void setOptionsPickerView() {
        // The picker is set up on the main thread even when requested from a background load.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdateContactActivity_.super.setOptionsPickerView();
            }
        }, 0L);
    }

    @Override
    void parseVisitRecord(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdateContactActivity_.super.parseVisitRecord(result);
            }
        }, 0L);
    }

    @Override
    void loadDetailData() {
        // Each background method gets its own task id, such as this one, so it can be cancelled by
        // id with BackgroundExecutor.cancelAll.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UpdateContactActivity_loadDetailData", 0L, "") {
            @Override
            public void execute() {
                try {
                    UpdateContactActivity_.super.loadDetailData();
                } catch (Throwable e) {
                    // Throwables from the parent's work are passed to the default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void loadDictData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UpdateContactActivity_loadDictData", 0L, "") {
            @Override
            public void execute() {
                try {
                    UpdateContactActivity_.super.loadDictData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void addPicToServer() {
        // The parent's picture upload runs off the main thread under its own task id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UpdateContactActivity_addPicToServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    UpdateContactActivity_.super.addPicToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void addVisitRecord() {
        // Saving the record runs in the background as well; any UI work it triggers goes through
        // the posted methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UpdateContactActivity_addVisitRecord", 0L, "") {
            @Override
            public void execute() {
                try {
                    UpdateContactActivity_.super.addVisitRecord();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for the edit screen; its three setters write the keys that injectExtras_
     * reads.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpdateContactActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdateContactActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, and the fragment is kept so that
            // startForResult can deliver results to it.
            super(fragment.getActivity(), UpdateContactActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UpdateContactActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result routing order: support fragment, then platform fragment, then an Activity
            // context; any other context starts the screen without a result.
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

        /**
         * Callers should set both ids and the name, or the fields keep their defaults on the
         * opened screen.
         */
        public UpdateContactActivity_.IntentBuilder_ partyVisitId(int partyVisitId) {
            return super.extra(PARTY_VISIT_ID_EXTRA, partyVisitId);
        }

        public UpdateContactActivity_.IntentBuilder_ visitRecordId(int visitRecordId) {
            return super.extra(VISIT_RECORD_ID_EXTRA, visitRecordId);
        }

        public UpdateContactActivity_.IntentBuilder_ visitObjectName(String visitObjectName) {
            return super.extra(VISIT_OBJECT_NAME_EXTRA, visitObjectName);
        }

    }

}

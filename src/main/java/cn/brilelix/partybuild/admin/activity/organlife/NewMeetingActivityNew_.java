/*
 * Extends NewMeetingActivityNew with the code that fills in its fields and threads its work.
 * onCreate copies typeCode, organId, canEdit and id from the launch extras, runs the superclass
 * onCreate, then inflates activity_new_meeting. Inflating fires onViewChanged, which binds the
 * form views, wires the click and checkbox listeners and calls setToolbar and setViews. The
 * request overrides requestDetail, loadDictData, addPicToServer and saveMeeting run the superclass
 * bodies on BackgroundExecutor. The parse overrides and loadError post theirs back to the UI
 * thread, so network work and view updates stay on their own threads. IntentBuilder_ builds the
 * launching intent using the same four extra keys.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Prefs_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewMeetingActivityNew_ extends NewMeetingActivityNew
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys read by injectExtras_. The IntentBuilder_ setters use matching literal strings, so
     * renaming one side breaks the link.
     */
    public final static String CAN_EDIT_EXTRA = "canEdit";
    public final static String ID_EXTRA = "id";
    public final static String ORGAN_ID_EXTRA = "organId";
    public final static String TYPE_CODE_EXTRA = "typeCode";
    /**
     * Belongs to this instance. It collects the listener registered in init_ and calls it each
     * time setContentView runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the static registration in init_ lands here.
        // init_ runs before super.onCreate, so myPrefs, typeCode, organId, canEdit and id are set
        // when the superclass code runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before, keeping later registrations from
        // attaching to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged. Any superclass code that touches view fields during
        // super.onCreate would still see them null.
        setContentView(R.layout.activity_new_meeting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A layout view of a different class makes the matching assignment in
        // onViewChanged throw ClassCastException.
        return ((T) findViewById(id));
    }

    /**
     * Prefs first, then listener registration, then extras. All of these must finish before
     * super.onCreate and before any layout is set.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each overload notifies, so replacing the layout rebinds every field, attaches fresh
     * listeners and reruns setToolbar and setViews.
     */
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

    /**
     * Static entry points. Each creates a new builder aimed at this activity class.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is absent from the layout. The null checks below then
        // skip that view's listener, while setToolbar and setViews still run afterwards.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        meetType = ((TextView) hasViews.internalFindViewById(R.id.meetType));
        meetTheme = ((EditText) hasViews.internalFindViewById(R.id.meetTheme));
        meetType2 = ((TextView) hasViews.internalFindViewById(R.id.meetType2));
        startTime = ((TextView) hasViews.internalFindViewById(R.id.startTime));
        endTime = ((TextView) hasViews.internalFindViewById(R.id.endTime));
        address = ((EditText) hasViews.internalFindViewById(R.id.address));
        emcee = ((EditText) hasViews.internalFindViewById(R.id.emcee));
        joiner = ((TextView) hasViews.internalFindViewById(R.id.joiner));
        container = ((FrameLayout) hasViews.internalFindViewById(R.id.container));
        peoples = ((TextView) hasViews.internalFindViewById(R.id.peoples));
        meetPrepare = ((EditText) hasViews.internalFindViewById(R.id.meetPrepare));
        meetContent = ((EditText) hasViews.internalFindViewById(R.id.meetContent));
        meetType2Recy = ((RecyclerView) hasViews.internalFindViewById(R.id.meetType2Recy));
        sign_recy = ((RecyclerView) hasViews.internalFindViewById(R.id.sign_recy));
        sence_recy = ((RecyclerView) hasViews.internalFindViewById(R.id.sence_recy));
        recod_recy = ((RecyclerView) hasViews.internalFindViewById(R.id.recod_recy));
        meetType2Root = ((LinearLayout) hasViews.internalFindViewById(R.id.meetType2Root));
        meetBeizhu = ((EditText) hasViews.internalFindViewById(R.id.meetBeizhu));
        bottom_form = ((LinearLayout) hasViews.internalFindViewById(R.id.bottom_form));
        checkbox_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.checkbox_layout));
        checkbox1 = ((CheckBox) hasViews.internalFindViewById(R.id.checkbox1));
        checkbox2 = ((CheckBox) hasViews.internalFindViewById(R.id.checkbox2));
        checkbox3 = ((CheckBox) hasViews.internalFindViewById(R.id.checkbox3));
        // The save and submit views are kept only as locals, because they need click handlers but
        // no fields.
        View view_save = hasViews.internalFindViewById(R.id.save);
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        // Tapping the whole meetType2Root row, not just a child view, calls the superclass method
        // of the same name.
        if (meetType2Root!= null) {
            meetType2Root.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    meetType2Root();
                }
            });
        }
        if (startTime!= null) {
            startTime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    startTime();
                }
            });
        }
        if (endTime!= null) {
            endTime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    endTime();
                }
            });
        }
        if (joiner!= null) {
            joiner.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    joiner(view);
                }
            });
        }
        if (view_save!= null) {
            view_save.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    save();
                }
            });
        }
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    submit();
                }
            });
        }
        // All three checkboxes share setCheckbox, and the handler does not pass which box changed
        // or its new state. setCheckbox must read checkbox1 to checkbox3 itself. Changing a box's
        // checked state from code fires it too.
        if (checkbox1!= null) {
            checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    setCheckbox();
                }
            });
        }
        if (checkbox2!= null) {
            checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    setCheckbox();
                }
            });
        }
        if (checkbox3!= null) {
            checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    setCheckbox();
                }
            });
        }
        // Called last, once every field above has been assigned.
        setToolbar();
        setViews();
    }

    /**
     * Only keys that are present overwrite a field. A key stored under the wrong type reads as
     * false for canEdit and 0 for organId and id.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_CODE_EXTRA)) {
                typeCode = extras_.getString(TYPE_CODE_EXTRA);
            }
            if (extras_.containsKey(ORGAN_ID_EXTRA)) {
                organId = extras_.getInt(ORGAN_ID_EXTRA);
            }
            if (extras_.containsKey(CAN_EDIT_EXTRA)) {
                canEdit = extras_.getBoolean(CAN_EDIT_EXTRA);
            }
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getInt(ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras into the fields when the intent is replaced. Views and loaded data
        // are not refreshed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posted to the UI thread with no delay, so any of the background tasks below can report a
        // failure through it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewMeetingActivityNew_.super.loadError();
            }
        }
        , 0);
    }

    @Override
    void parseDetail(final String servData) {
        // servData is captured by the Runnable; the superclass parse then runs on the UI thread,
        // where it may touch views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewMeetingActivityNew_.super.parseDetail(servData);
            }
        }
        , 0);
    }

    @Override
    void parseDictData(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewMeetingActivityNew_.super.parseDictData(servData);
            }
        }
        , 0);
    }

    /**
     * ids is passed by reference, so the background upload and this UI-thread parse share one
     * StringBuilder. The order of appends depends on the order the posted tasks run in.
     */
    @Override
    void parseAddPic(final String servData, final StringBuilder ids) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewMeetingActivityNew_.super.parseAddPic(servData, ids);
            }
        }
        , 0);
    }

    @Override
    void parseSaveMeeting(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewMeetingActivityNew_.super.parseSaveMeeting(servData);
            }
        }
        , 0);
    }

    @Override
    void requestDetail() {
        // Runs the superclass detail request off the UI thread. Its result is expected to come
        // back through parseDetail, which posts to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    NewMeetingActivityNew_.super.requestDetail();
                } catch (Throwable e) {
                    // Failures are sent to the default uncaught-exception handler rather than
                    // dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void loadDictData() {
        // The task id passed here is what identifies this job inside BackgroundExecutor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("NewMeetingActivity_loadDictData", 0, "") {
            @Override
            public void execute() {
                try {
                    NewMeetingActivityNew_.super.loadDictData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * pics, ids and caseType are captured as references for the background task. A later change to
     * the same list or builder by the caller is visible to the upload.
     */
    @Override
    void addPicToServer(final List<PicItem> pics, final StringBuilder ids, final String caseType) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("NewMeetingActivity_addPicToServer", 0, "") {
            @Override
            public void execute() {
                try {
                    NewMeetingActivityNew_.super.addPicToServer(pics, ids, caseType);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void saveMeeting() {
        // Runs the superclass save off the UI thread. The server reply reaches the UI only through
        // the parseSaveMeeting override.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("NewMeetingActivity_saveMeeting", 0, "") {
            @Override
            public void execute() {
                try {
                    NewMeetingActivityNew_.super.saveMeeting();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for the launching intent. The constructor used decides who calls
     * startActivityForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewMeetingActivityNew_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewMeetingActivityNew_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewMeetingActivityNew_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Precedence is support fragment, then platform fragment, then Activity, then plain
         * context. The support-fragment path ignores lastOptions. A non-Activity context falls
         * back to startActivity, so requestCode is lost and no result returns.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter adds one extra and returns the builder for chaining.
         */
        public NewMeetingActivityNew_.IntentBuilder_ typeCode(String typeCode) {
            return super.extra("typeCode", typeCode);
        }

        public NewMeetingActivityNew_.IntentBuilder_ organId(int organId) {
            return super.extra("organId", organId);
        }

        /**
         * Read by injectExtras_ with getBoolean, so leaving it unset gives canEdit its field
         * default, not a value from the intent.
         */
        public NewMeetingActivityNew_.IntentBuilder_ canEdit(boolean canEdit) {
            return super.extra("canEdit", canEdit);
        }

        public NewMeetingActivityNew_.IntentBuilder_ id(int id) {
            return super.extra("id", id);
        }

    }

}

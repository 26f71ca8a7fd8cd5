/*
 * Extends NewMeeting2Activity with the wiring that fills in its fields and threads its work.
 * onCreate copies the launch extras into typeName, typeCode and organId, runs the superclass
 * onCreate, then inflates activity_new_meeting2. Inflating fires onViewChanged, which binds the
 * view fields, attaches click handlers and finally calls setToolbar and setViews. The
 * addPicToServer and saveMeeting overrides move the superclass work onto BackgroundExecutor, while
 * loadError and parseSaveMeeting post theirs to the UI thread. IntentBuilder_ lets callers build
 * the launching intent with the same extra keys.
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
import android.widget.EditText;
import android.widget.FrameLayout;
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

public final class NewMeeting2Activity_ extends NewMeeting2Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys read by injectExtras_. The IntentBuilder_ setters write literal strings, which must
     * stay equal to these constants or the extras will not be found.
     */
    public final static String ORGAN_ID_EXTRA = "organId";
    public final static String TYPE_CODE_EXTRA = "typeCode";
    public final static String TYPE_NAME_EXTRA = "typeName";
    /**
     * Belongs to this instance. It holds the listeners registered in init_ and calls them whenever
     * a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap points the static registration in init_ at this instance's notifier. It runs
        // before super.onCreate, so myPrefs and the extras are already set when the superclass
        // code runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whichever notifier was current before, so later registrations elsewhere do not
        // land on this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, so views are bound only after super.onCreate has
        // returned.
        setContentView(R.layout.activity_new_meeting2);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of the wrong type fails with ClassCastException at the
        // assignment in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    /**
     * Order matters: myPrefs and the extras are ready before super.onCreate, and this activity is
     * registered before any content view exists.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Every overload notifies. Setting a layout again rebinds all fields, reattaches the listeners
     * and calls setToolbar and setViews again.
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
     * Static entry points. Each one returns a fresh builder tied to the caller's context or
     * fragment.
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
        // A missing id leaves its field null. The null checks below then skip that listener, but
        // setToolbar and setViews still run.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        meetType = ((TextView) hasViews.internalFindViewById(R.id.meetType));
        meetTheme = ((EditText) hasViews.internalFindViewById(R.id.meetTheme));
        addTime = ((TextView) hasViews.internalFindViewById(R.id.addTime));
        qualifiedMember = ((TextView) hasViews.internalFindViewById(R.id.qualifiedMember));
        basicallyQualifiedMember = ((TextView) hasViews.internalFindViewById(R.id.basicallyQualifiedMember));
        unqualifiedMember = ((TextView) hasViews.internalFindViewById(R.id.unqualifiedMember));
        excellentMember = ((TextView) hasViews.internalFindViewById(R.id.excellentMember));
        container = ((FrameLayout) hasViews.internalFindViewById(R.id.container));
        mainText = ((EditText) hasViews.internalFindViewById(R.id.mainText));
        photoRecy = ((RecyclerView) hasViews.internalFindViewById(R.id.photo_recy));
        // The submit view is kept only as a local, because it needs a click handler but no field.
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        if (addTime!= null) {
            addTime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    addTime();
                }
            });
        }
        // The four member-rating views each forward the clicked view to a superclass method of the
        // same name.
        if (excellentMember!= null) {
            excellentMember.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    excellentMember(view);
                }
            });
        }
        if (qualifiedMember!= null) {
            qualifiedMember.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    qualifiedMember(view);
                }
            });
        }
        if (basicallyQualifiedMember!= null) {
            basicallyQualifiedMember.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    basicallyQualifiedMember(view);
                }
            });
        }
        if (unqualifiedMember!= null) {
            unqualifiedMember.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    unqualifiedMember(view);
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
        // These run last, so they can rely on every view field having been assigned.
        setToolbar();
        setViews();
    }

    /**
     * Only keys that are present overwrite a field; absent keys leave the field as it was.
     * Bundle.getInt gives 0 when organId is present but not stored as an int.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_NAME_EXTRA)) {
                typeName = extras_.getString(TYPE_NAME_EXTRA);
            }
            if (extras_.containsKey(TYPE_CODE_EXTRA)) {
                typeCode = extras_.getString(TYPE_CODE_EXTRA);
            }
            if (extras_.containsKey(ORGAN_ID_EXTRA)) {
                organId = extras_.getInt(ORGAN_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so the fields follow the new intent. Views are not rebound, so
        // anything already shown from the old values stays as it is.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posted to the UI thread with no delay, so background work such as saveMeeting can call
        // it directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewMeeting2Activity_.super.loadError();
            }
        }
        , 0);
    }

    @Override
    void parseSaveMeeting(final String servData) {
        // servData is captured by the Runnable, so the parse runs on the UI thread after the
        // background call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NewMeeting2Activity_.super.parseSaveMeeting(servData);
            }
        }
        , 0);
    }

    @Override
    void addPicToServer() {
        // Runs the superclass upload off the UI thread. The task id names it in
        // BackgroundExecutor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("NewMeeting2Activity_addPicToServer", 0, "") {
            @Override
            public void execute() {
                try {
                    NewMeeting2Activity_.super.addPicToServer();
                } catch (Throwable e) {
                    // Any failure, including errors, is handed to the default uncaught-exception
                    // handler rather than dropped silently.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void saveMeeting() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("NewMeeting2Activity_saveMeeting", 0, "") {
            @Override
            public void execute() {
                try {
                    NewMeeting2Activity_.super.saveMeeting();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewMeeting2Activity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewMeeting2Activity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewMeeting2Activity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Precedence is support fragment, then platform fragment, then Activity, then any other
         * context. The support-fragment path passes no lastOptions. A non-Activity context uses
         * plain startActivity, so requestCode is ignored and no result comes back.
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
         * Each setter stores one extra and returns the builder, so calls can be chained before
         * start or startForResult.
         */
        public NewMeeting2Activity_.IntentBuilder_ typeName(String typeName) {
            return super.extra("typeName", typeName);
        }

        public NewMeeting2Activity_.IntentBuilder_ typeCode(String typeCode) {
            return super.extra("typeCode", typeCode);
        }

        public NewMeeting2Activity_.IntentBuilder_ organId(int organId) {
            return super.extra("organId", organId);
        }

    }

}

/*
 * Binds SysMeetingSummaryActivity to its layout, its launch extras and its threads. onCreate
 * injects the extras before the parent's onCreate; setContentView then fires onViewChanged, which
 * finds the views, binds the submit click and calls setToolbar and then setViews. addPicToServer
 * and saveSummary are overridden to run the parent body as named BackgroundExecutor tasks, and
 * loadError and parseSaveSummary are posted to the main thread, so the parent can call them from
 * any thread. IntentBuilder_ builds the launching Intent with one setter per extra and starts it
 * from an activity, a fragment or a plain context.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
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

public final class SysMeetingSummaryActivity_
        extends SysMeetingSummaryActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Each extra key equals its field name; callers passing raw keys must use these exact strings.
     */
    public final static String MEETING_ID_EXTRA = "meetingId";
    public final static String MEETING_CONTENT_EXTRA = "meetingContent";
    public final static String FILE_PATH_EXTRA = "filePath";
    public final static String IDS_EXTRA = "ids";
    public final static String TYPE_NAME_EXTRA = "typeName";
    public final static String TYPE_CODE_EXTRA = "typeCode";
    /**
     * Per-activity notifier; onCreate installs it while init_ registers the listener, so the
     * registration lands here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces; restoring that one afterwards limits
        // the swap to this activity's init.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the extras and the preference helper exist before
        // any parent onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last, this triggers onViewChanged, so setViews runs only after the views are
        // found and the extras are injected.
        setContentView(R.layout.activity_meeting_summary);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Fills the inherited myPrefs field with this screen's preference helper.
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
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        photoRecy = ((RecyclerView) hasViews.internalFindViewById(R.id.photo_recy));
        content = ((EditText) hasViews.internalFindViewById(R.id.content));
        {
            View view = hasViews.internalFindViewById(R.id.submit);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SysMeetingSummaryActivity_.this.submit();
                    }
                });
            }
        }
        setToolbar();
        setViews();
    }

    /**
     * Only keys present in the extras overwrite a field; a missing key leaves its field as it is,
     * null on first launch.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MEETING_ID_EXTRA)) {
                meetingId = extras_.getString(MEETING_ID_EXTRA);
            }
            if (extras_.containsKey(MEETING_CONTENT_EXTRA)) {
                meetingContent = extras_.getString(MEETING_CONTENT_EXTRA);
            }
            if (extras_.containsKey(FILE_PATH_EXTRA)) {
                filePath = extras_.getString(FILE_PATH_EXTRA);
            }
            if (extras_.containsKey(IDS_EXTRA)) {
                ids = extras_.getString(IDS_EXTRA);
            }
            if (extras_.containsKey(TYPE_NAME_EXTRA)) {
                typeName = extras_.getString(TYPE_NAME_EXTRA);
            }
            if (extras_.containsKey(TYPE_CODE_EXTRA)) {
                typeCode = extras_.getString(TYPE_CODE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SysMeetingSummaryActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void parseSaveSummary(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SysMeetingSummaryActivity_.super.parseSaveSummary(servData);
            }
        }, 0L);
    }

    @Override
    void addPicToServer() {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("SysMeetingSummaryActivity_addPicToServer", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            SysMeetingSummaryActivity_.super.addPicToServer();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                }
        );
    }

    @Override
    void saveSummary() {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("SysMeetingSummaryActivity_saveSummary", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            SysMeetingSummaryActivity_.super.saveSummary();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                }
        );
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one fragment field is set, by the matching constructor, and it decides who
         * receives the result.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SysMeetingSummaryActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), SysMeetingSummaryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SysMeetingSummaryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
         * Each setter stores its value under the key that injectExtras_ reads back.
         */
        public IntentBuilder_ meetingId(String meetingId) {
            return super.extra(MEETING_ID_EXTRA, meetingId);
        }

        public IntentBuilder_ meetingContent(String meetingContent) {
            return super.extra(MEETING_CONTENT_EXTRA, meetingContent);
        }

        public IntentBuilder_ filePath(String filePath) {
            return super.extra(FILE_PATH_EXTRA, filePath);
        }

        public IntentBuilder_ ids(String ids) {
            return super.extra(IDS_EXTRA, ids);
        }

        public IntentBuilder_ typeName(String typeName) {
            return super.extra(TYPE_NAME_EXTRA, typeName);
        }

        public IntentBuilder_ typeCode(String typeCode) {
            return super.extra(TYPE_CODE_EXTRA, typeCode);
        }

    }

}

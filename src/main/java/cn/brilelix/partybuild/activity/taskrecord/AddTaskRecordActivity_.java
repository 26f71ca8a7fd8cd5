/*
 * Carries out AddTaskRecordActivity's annotations. Before the base onCreate, init_ creates the
 * prefs, registers for view changes and copies the taskName and id extras into fields. Setting the
 * layout then binds the views, attaches the submit click and runs setToolbar and setViews. save
 * goes to the background executor under the id cancelled in onDestroy, while parseSave and
 * loadError are posted to the main thread. The intent builder's taskName and id methods write the
 * extras under the same keys that injectExtras_ reads.
 */
package cn.brilelix.partybuild.activity.taskrecord;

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

public final class AddTaskRecordActivity_
    extends AddTaskRecordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared by the builder and injectExtras_, so both sides of the intent agree.
     */
    public final static String TASK_NAME_EXTRA = "taskName";
    public final static String ID_EXTRA = "id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers on it, and restores the previous
        // one once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_add_task_record);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before the base onCreate, so taskName is set before setViews shows
        // it.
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

    public static AddTaskRecordActivity_.IntentBuilder_ intent(Context context) {
        return new AddTaskRecordActivity_.IntentBuilder_(context);
    }

    public static AddTaskRecordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddTaskRecordActivity_.IntentBuilder_(fragment);
    }

    public static AddTaskRecordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddTaskRecordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        taskNameView = ((TextView) hasViews.internalFindViewById(R.id.task_name));
        content = ((EditText) hasViews.internalFindViewById(R.id.content));
        {
            // The submit button is optional; without it no click handler is attached.
            View view = hasViews.internalFindViewById(R.id.submit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddTaskRecordActivity_.this.submit();
                    }
                });
            }
        }
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        // With no extras bundle, or a missing key, the field keeps its default: a null name and an
        // id of 0.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TASK_NAME_EXTRA)) {
                taskName = extras_.getString(TASK_NAME_EXTRA);
            }
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so a replacement intent updates taskName and id; the name already on
        // screen is not refreshed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posted to the main thread because save calls loadError from the background, and the
        // override dismisses the dialog, which is a UI call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddTaskRecordActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void parseSave(final String response) {
        // save calls this from the background, so the parse and its toasts run on the main thread
        // with the response captured.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddTaskRecordActivity_.super.parseSave(response);
            }
        }, 0L);
    }

    @Override
    void save(final String recordContent) {
        // Uses the id that AddTaskRecordActivity.onDestroy cancels, so leaving the screen
        // interrupts the post.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AddTaskRecordActivity_save", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddTaskRecordActivity_.super.save(recordContent);
                } catch (Throwable e) {
                    // Any Throwable reaches the default uncaught handler instead of being lost in
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddTaskRecordActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddTaskRecordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddTaskRecordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddTaskRecordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first without options, then the platform fragment,
            // then an Activity context. Otherwise the screen is started without a result.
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
         * Adds the task name extra, e.g. intent(context).taskName(name).id(7).start() opens the
         * screen for task 7.
         */
        public AddTaskRecordActivity_.IntentBuilder_ taskName(String taskName) {
            return super.extra(TASK_NAME_EXTRA, taskName);
        }

        /**
         * Stored as a long, matching the getLong in injectExtras_; another type under this key
         * would not be read back as the id.
         */
        public AddTaskRecordActivity_.IntentBuilder_ id(long id) {
            return super.extra(ID_EXTRA, id);
        }

    }

}

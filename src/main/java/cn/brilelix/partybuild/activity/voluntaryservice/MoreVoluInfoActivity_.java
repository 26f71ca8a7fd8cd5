/*
 * Wires MoreVoluInfoActivity to its layout, intent extras, options menu and threads. onCreate
 * reads the "url" and "title" extras and then sets the layout. That makes onViewChanged bind the
 * list, empty-state and search views, attach the click handlers and finally call setToolbar and
 * setUpViews. loadData and loadConditionData are moved onto background tasks. loadError,
 * refreshView, parseMessages and parseCondition are posted to the main thread, so fetching happens
 * off the UI thread and results are applied on it. IntentBuilder_ starts the screen with both
 * extras from a Context or a fragment.
 */
package cn.brilelix.partybuild.activity.voluntaryservice;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class MoreVoluInfoActivity_
    extends MoreVoluInfoActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Extra keys shared by injectExtras_ and the url and title builder methods.
     */
    public static final String URL_EXTRA = "url";
    public static final String TITLE_EXTRA = "title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes the registration in init_ land on this activity's notifier. The previous notifier
        // is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, so the extras and
        // myPrefs are ready when setUpViews runs.
        setContentView(R.layout.layout_volunteer_more_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast. The caller's declared type must match the view with that id, or a
        // ClassCastException follows.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is created before super.onCreate, so anything the base classes run during
        // onCreate can already use it.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies the listener, so the view fields are rebound
        // whenever the content changes.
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
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        // Binds the list, loading buffer, empty-data label and search box by id. An id missing
        // from the layout leaves its field null.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        editText = ((EditText) hasViews.internalFindViewById(R.id.layout_volunteer_more_edittext));
        // Each clickable view gets a handler only if the layout contains it. Otherwise the lookup
        // returns null and nothing is attached.
        View view_layout_volunteer_more_button = hasViews.internalFindViewById(R.id.layout_volunteer_more_button);
        if (view_layout_volunteer_more_button!= null) {
            view_layout_volunteer_more_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreVoluInfoActivity_.this.search();
                }
            });
        }
        View view_act_time = hasViews.internalFindViewById(R.id.act_time);
        if (view_act_time!= null) {
            view_act_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked view is cast to TextView, so act_time must be a TextView or a
                    // subclass of one in the layout.
                    MoreVoluInfoActivity_.this.showTimePick(((TextView) view));
                }
            });
        }
        View view_act_type = hasViews.internalFindViewById(R.id.act_type);
        if (view_act_type!= null) {
            view_act_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // act_type and rec_state share conditionQuery. The view passed in tells the
                    // handler which filter was tapped.
                    MoreVoluInfoActivity_.this.conditionQuery(((TextView) view));
                }
            });
        }
        View view_rec_state = hasViews.internalFindViewById(R.id.rec_state);
        if (view_rec_state!= null) {
            view_rec_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreVoluInfoActivity_.this.conditionQuery(((TextView) view));
                }
            });
        }
        // Runs only after every field and handler above is in place, so setUpViews can use them.
        setToolbar();
        setUpViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before super so that the base class sees the items.
        getMenuInflater().inflate(R.menu.services_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the "mine" item is consumed here. Every other item falls through to the base class.
        if (item.getItemId() == R.id.activity_services_mine) {
            toMyActivitys();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // Each key is copied only if present. A missing key leaves its field with its previous
        // value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras keeps url and title in step with an intent later passed to
        // setIntent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts to the main thread, so background code can call this directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MoreVoluInfoActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        // refreshView touches views, so it is posted to the main thread as well.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MoreVoluInfoActivity_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // servData is captured as a final value so the posted runnable can pass it to the base
        // parser on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MoreVoluInfoActivity_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    void parseCondition(final String servData, final TextView v) {
        // Both the reply and the tapped TextView are handed over, so the base parser can update
        // the view that started the query.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MoreVoluInfoActivity_.super.parseCondition(servData, v);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // Runs the base loadData on a background thread under the id
        // "MoreVoluInfoActivity_loadData". That id is what a cancelAll call must pass to stop it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MoreVoluInfoActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    MoreVoluInfoActivity_.super.loadData();
                } catch (final Throwable e) {
                    // Any throwable goes to the default uncaught handler instead of staying inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void loadConditionData(final TextView v) {
        // The task id as written is the one a cancelAll call must pass to stop this background
        // query.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MicroActionActivity_loadConditionData", 0L, "") {
            @Override
            public void execute() {
                try {
                    MoreVoluInfoActivity_.super.loadConditionData(v);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Only one of these is set, depending on the constructor used. startForResult uses it so
         * that the result goes back to that fragment.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MoreVoluInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MoreVoluInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MoreVoluInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context. A plain Context can only start the activity, so the request code is unused.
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
         * Each setter stores its extra under the matching key and returns the builder for
         * chaining.
         */
        public IntentBuilder_ url(String url) {
            return super.extra(URL_EXTRA, url);
        }

        public IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

    }

}

/*
 * Subclass that carries out the annotations on VoluServiceActivity. It injects the title extra and
 * preferences, binds views once a content view is set, moves loadData onto a background executor
 * and moves parseMessages, refreshView and loadError onto the main thread. It also routes the one
 * menu item. During onCreate it swaps in its own view-change notifier so its listener registration
 * lands there, then restores the previous one. IntentBuilder_ builds launch intents carrying the
 * title extra and starts them from a context or a fragment.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public final class VoluServiceActivity_
        extends VoluServiceActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra key read by injectExtras_; IntentBuilder_._title writes the same name.
     */
    public static final String TITLE_EXTRA = "_title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registerOnViewChangedListener call in init_
        // registers on it. The previous notifier is restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent's onCreate so that myPrefs and _title are already set when parent
        // code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, so views are bound and setUpViews runs only after the parent's
        // onCreate has returned.
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the view's real class, or a
        // ClassCastException follows where the result is used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        this.myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies after calling super, so view binding and
        // setUpViews run again whenever the content view is replaced.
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

    public static VoluServiceActivity_.IntentBuilder_ intent(Context context) {
        return new VoluServiceActivity_.IntentBuilder_(context);
    }

    public static VoluServiceActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VoluServiceActivity_.IntentBuilder_(fragment);
    }

    public static VoluServiceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new VoluServiceActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before setToolbar and setUpViews run; setUpViews uses xrecycleview.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setToolbar();
        setUpViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.services_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu_services_top is handled here and its result from top() is returned as is;
        // other items go to the parent.
        if (item.getItemId() == R.id.menu_services_top) {
            return top();
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // If the extras or the key are missing, _title is left unchanged, which is null on a fresh
        // instance.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so _title follows the newest intent.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts a task to the main thread that in turn posts another, so the parent's loadError
        // runs on the main thread whether it is called from the background load or from the parse
        // error path.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        superLoadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    private void superLoadError() {
        super.loadError();
    }

    @Override
    protected void refreshView() {
        // Posted to the main thread so the parent's refreshView touches views there, even when
        // parseMessages triggers it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                superRefreshView();
            }
        }, 0L);
    }

    private void superRefreshView() {
        super.refreshView();
    }

    @Override
    void parseMessages(final String servData) {
        // servData is captured through the final parameter and handed to the parent's
        // parseMessages on the main thread, so the background load never parses or touches views
        // on its own thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                superParseMessages(servData);
            }
        }, 0L);
    }

    private void superParseMessages(String servData) {
        super.parseMessages(servData);
    }

    @Override
    protected void loadData() {
        // Runs the parent's loadData as a background task whose id matches the cancelAll in
        // onDestroy. Any Throwable is passed to the default uncaught-exception handler on the
        // worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("VoluServiceActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    VoluServiceActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<VoluServiceActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VoluServiceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context and keeps the fragment so that
            // startForResult can launch from it.
            super(fragment.getActivity(), VoluServiceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), VoluServiceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then an Activity context.
            // A plain Context cannot receive results, so requestCode is dropped and the intent is
            // started normally.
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

        public VoluServiceActivity_.IntentBuilder_ _title(String _title) {
            // Stores the title under the same key that injectExtras_ reads.
            return super.extra("_title", _title);
        }

    }

}

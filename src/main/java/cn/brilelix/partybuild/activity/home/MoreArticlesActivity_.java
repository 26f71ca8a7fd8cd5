/*
 * Subclass of MoreArticlesActivity that wires in extras, views and threading. onCreate injects
 * url, _title and title. setContentView then binds the toolbar, list, buffer and noData views and
 * calls setToolbar and setUpViews. loadData becomes a BackgroundExecutor task whose id the
 * parent's onDestroy cancels. parseMessages, refreshView and loadError are posted to the main
 * thread, so the parent's fetch and parse steps cross threads through these overrides.
 * IntentBuilder_ builds the launch intent carrying the three extras.
 */
package cn.brilelix.partybuild.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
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

public final class MoreArticlesActivity_ extends MoreArticlesActivity implements HasViews, OnViewChangedListener {

    /**
     * These are the extra names shared by injectExtras_ and the builder setters. _TITLE_EXTRA and
     * TITLE_EXTRA are separate keys, so the caller chooses which one fills the bar title.
     */
    public final static String URL_EXTRA = "url";
    public final static String _TITLE_EXTRA = "_title";
    public final static String TITLE_EXTRA = "title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier routes the registration in init_ to this activity; the old
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and its notifyViewChanged is what binds the
        // views and runs setUpViews.
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatched type surfaces as ClassCastException at the caller.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Each field is set only when its key is present. With no extras at all, url, _title and
        // title keep their previous values, which are null on first launch.
        if (extras_ != null) {
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(_TITLE_EXTRA)) {
                _title = extras_.getString(_TITLE_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes the fields, but the bar title and the loaded pages are not redone
        // here.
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

    public static MoreArticlesActivity_.IntentBuilder_ intent(Context context) {
        return new MoreArticlesActivity_.IntentBuilder_(context);
    }

    public static MoreArticlesActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MoreArticlesActivity_.IntentBuilder_(fragment);
    }

    public static MoreArticlesActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MoreArticlesActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up first so they are assigned before setToolbar and setUpViews run.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // The parent's loadError reaches the main thread through two nested zero-delay postings on
        // UiThreadExecutor.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        MoreArticlesActivity_.super.loadError();
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    protected void refreshView() {
        // Called from parseMessages; posting keeps the adapter refresh on the main thread whatever
        // thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MoreArticlesActivity_.super.refreshView();
            }
        }, 0);
    }

    @Override
    void parseMessages(final String servData) {
        // servData is final so the Runnable can capture it. The background loadData hands off the
        // reply here, and the JSON parse and list changes run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MoreArticlesActivity_.super.parseMessages(servData);
            }
        }, 0);
    }

    @Override
    protected void loadData() {
        // The id must match the one cancelled in onDestroy. Any throwable from the fetch is passed
        // to the default uncaught-exception handler instead of being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MoreArticlesActivity_loadData", 0, "") {
            @Override
            public void execute() {
                try {
                    MoreArticlesActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<MoreArticlesActivity_.IntentBuilder_> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, MoreArticlesActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses fragment.getActivity() as the context, which is null for a detached fragment.
            super(fragment.getActivity(), MoreArticlesActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MoreArticlesActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity. A
            // non-Activity context uses startActivity, so requestCode is dropped. The
            // support-fragment path passes no options.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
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
         * Each setter stores one extra under the same key that injectExtras_ reads.
         */
        public MoreArticlesActivity_.IntentBuilder_ url(String url) {
            return super.extra(URL_EXTRA, url);
        }

        public MoreArticlesActivity_.IntentBuilder_ _title(String _title) {
            return super.extra(_TITLE_EXTRA, _title);
        }

        public MoreArticlesActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

    }

}

/*
 * Wraps OrganLifeActivity so that its views, its title extra and its preferences are filled in,
 * and so that some of its methods run on fixed threads. onCreate sets myPrefs and _title,
 * registers this object with its own OnViewChangedNotifier, runs the base onCreate and then sets
 * the layout. Each setContentView overload fires the notifier, whose onViewChanged binds the view
 * fields, hooks the type and time clicks and calls setToolbar and setUpViews. The base loadData
 * runs on a background executor, while loadError, refreshView and parseMessages are handed to the
 * UI thread. IntentBuilder_ builds the launching Intent and carries the title under TITLE_EXTRA.
 */
package cn.brilelix.partybuild.activity.organlife;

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

public final class OrganLifeActivity_
        extends OrganLifeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Key for the title in the Intent extras. injectExtras_ reads it and IntentBuilder_._title
     * writes it, so both sides stay in step through this one constant.
     */
    public final static String TITLE_EXTRA = "_title";
    /**
     * Per-instance notifier. The static register call in init_ only reaches it while onCreate has
     * it installed as the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier as current makes registerOnViewChangedListener in init_ attach
        // to it. The previous notifier is kept so the shared slot can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so myPrefs and _title are already set when the base
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires notifyViewChanged and so runs onViewChanged. Until this
        // line the view fields are unbound.
        setContentView(R.layout.activity_organ_life);
    }

    /**
     * The result is cast without a check to whatever type the caller assigns, so an id paired with
     * the wrong type fails with a ClassCastException at the caller.
     */
    public <T extends View> T internalFindViewById(int id) {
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
        // Every content change runs onViewChanged again, so fields and click listeners are rebound
        // to the new view tree.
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

    public static OrganLifeActivity_.IntentBuilder_ intent(Context context) {
        return new OrganLifeActivity_.IntentBuilder_(context);
    }

    public static OrganLifeActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new OrganLifeActivity_.IntentBuilder_(supportFragment);
    }

    public static OrganLifeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrganLifeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the current layout lacks that id, which is why the click hooks
        // below are guarded.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        tvTopTitle = ((TextView) hasViews.internalFindViewById(R.id.top_title));
        tvType = ((TextView) hasViews.internalFindViewById(R.id.type));
        tvTime = ((TextView) hasViews.internalFindViewById(R.id.time));
        if (tvType != null) {
            tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrganLifeActivity_.this.type(view);
                }
            });
        }
        if (tvTime != null) {
            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrganLifeActivity_.this.time(view);
                }
            });
        }
        // setToolbar and setUpViews run only after all the fields above are bound.
        setToolbar();
        setUpViews();
    }

    private void injectExtras_() {
        // A field is only overwritten when its key is present. An intent without the title leaves
        // _title at its earlier value, which is null on first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reading the extras again keeps _title in step with an intent that replaces the current
        // one.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The base loadError reaches the UI thread through two nested UiThreadExecutor tasks, each
        // with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        OrganLifeActivity_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);

    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrganLifeActivity_.super.refreshView();
            }
        }, 0L);

    }

    @Override
    void parseMessages(final String servData) {
        // servData is final so the runnable can capture it and pass the same string to the base
        // parser on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrganLifeActivity_.super.parseMessages(servData);
            }
        }, 0L);

    }

    @Override
    protected void loadData() {
        // The base loadData runs on BackgroundExecutor under the id "OrganLifeActivity_loadData",
        // with no delay. Any throwable is passed to the thread's default uncaught-exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganLifeActivity_loadData", 0L, "") {

            public void execute() {
                try {
                    OrganLifeActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<OrganLifeActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrganLifeActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must already be
            // attached when the builder is made.
            super(fragment.getActivity(), OrganLifeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrganLifeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then platform fragment, then an Activity
            // context. The support-fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result back, so
                        // requestCode is dropped and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public OrganLifeActivity_.IntentBuilder_ _title(String _title) {
            // Stores the title under TITLE_EXTRA and returns this builder for chaining.
            return super.extra(TITLE_EXTRA, _title);
        }

    }

}

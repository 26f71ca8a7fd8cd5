/*
 * Wraps BlessingActivity with the view binding, intent extras and thread hops that its annotations
 * ask for. In onCreate, init_ fills myPrefs, registers this object for view-change callbacks and
 * reads the "id" extra, all before super.onCreate runs. setContentView then fires onViewChanged,
 * which binds the fields, wires the commit button and runs the setup methods. Network work
 * (loadData, commit) goes to BackgroundExecutor, and result handling (parseMessages,
 * parseCommitMessages, refreshView, loadError) is posted back to the UI thread. IntentBuilder_
 * builds the Intent that opens this screen, with the id extra under the same key.
 */
package cn.brilelix.partybuild.activity.anniversary;

import android.app.Activity;
import android.app.Fragment;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BlessingActivity_
    extends BlessingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key of the int extra. injectExtras_ reads it and IntentBuilder_.id writes it, so both sides
     * use this one constant.
     */
    public final static String ID_EXTRA = "id";
    /**
     * Per-activity notifier. Listeners registered while it is the current notifier (during init_)
     * are the ones told when the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's notifier becomes the current one only while init_ and super.onCreate run,
        // so registerOnViewChangedListener in init_ lands here. The previous notifier is restored
        // afterwards, so registrations elsewhere are not redirected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout calls the overridden setContentView below, which notifies the
        // listener, so every view field is bound from here on.
        setContentView(R.layout.layout_anniversary_bless);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is set before super.onCreate, so BaseActivity's onCreate and the cookie handling
        // of its Retrofit already find it filled.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify after the super call, so the fields are bound
        // again whenever the content is replaced.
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
     * Entry point for opening this screen, e.g. intent(ctx).id(7).start().
     */
    public static BlessingActivity_.IntentBuilder_ intent(Context context) {
        return new BlessingActivity_.IntentBuilder_(context);
    }

    public static BlessingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BlessingActivity_.IntentBuilder_(fragment);
    }

    public static BlessingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BlessingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null when the layout has no view with that id.
        this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        this.barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        this.xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        this.buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        this.noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        this.name = ((TextView) hasViews.internalFindViewById(R.id.layout_bless_name));
        this.organ = ((TextView) hasViews.internalFindViewById(R.id.layout_bless_organ));
        this.date = ((TextView) hasViews.internalFindViewById(R.id.layout_bless_date));
        this.head_image = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.layout_bless_image));
        {
            // The commit button is wired only when it exists. A tap calls the overriding commit
            // below, so the work runs off the UI thread.
            View view = hasViews.internalFindViewById(R.id.layout_bless_commit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BlessingActivity_.this.commit();
                    }
                });
            }
        }
        // These run only after every field above is bound. The toolbar is set up first, before the
        // list and screen setup.
        this.setToolbar();
        this.setUpViews();
        this.setupViews();
    }

    /**
     * When there are no extras, or no "id" key, id keeps its current value instead of being reset.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                this.id = ((int) extras_.getInt(ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new Intent delivered to the screen re-reads the id extra.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posted to the UI thread with no delay, so background code such as loadData and commit
        // may call it directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BlessingActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BlessingActivity_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BlessingActivity_.super.parseMessages(result);
            }
        }, 0L);
    }

    @Override
    void parseCommitMessages(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BlessingActivity_.super.parseCommitMessages(result);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // The real loadData runs on a BackgroundExecutor thread. Any Throwable goes to the
        // thread's default uncaught-exception handler rather than being swallowed by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BlessingActivity_.super.loadData();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void commit() {
        // Same background wrapping for commit, which the commit button triggers.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BlessingActivity_.super.commit();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for BlessingActivity_. The fragment fields decide who starts it and
     * receives the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BlessingActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BlessingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as Context. The fragment itself is kept so
            // startForResult delivers the result to it.
            super(fragment.getActivity(), BlessingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BlessingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then framework fragment, then an Activity
            // context. Any other Context gets a plain startActivity, where requestCode is not used
            // and no result comes back.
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


        public BlessingActivity_.IntentBuilder_ id(int id) {
            // Puts the value under ID_EXTRA, the key injectExtras_ reads on the opened screen.
            return super.extra(ID_EXTRA, id);
        }
    }

}

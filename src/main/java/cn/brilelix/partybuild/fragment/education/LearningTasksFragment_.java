/*
 * Wraps LearningTasksFragment with view binding, argument injection and thread dispatch. onCreate
 * installs this instance's notifier while init_ registers the fragment and copies the _url
 * argument into its field. onCreateView keeps the parent's view or inflates xrecycleview.
 * onViewCreated fires the notifier, so onViewChanged binds the three views and calls setUpViews.
 * loadData and receiveServ run as background tasks. parseMessages, parseReceiveServ, refreshView
 * and loadError are posted to the UI thread, so server replies fetched in the background are
 * applied to views on the main thread.
 */
package cn.brilelix.partybuild.fragment.education;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LearningTasksFragment_
    extends LearningTasksFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by injectFragmentArguments_ and FragmentBuilder_._url.
     */
    public final static String URL_ARG = "_url";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment joins the notifier installed here through the static
        // registerOnViewChangedListener call in init_. Restoring the previous notifier afterwards
        // keeps other fragments from registering on this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so _url is set when the parent's onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no view tree, which is the case before onCreateView and after onDestroyView, every
        // lookup yields null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes priority, and the layout is inflated only when the parent
        // returned null. attachToRoot is false because the fragment manager adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView lets the old view tree be released while the instance
        // survives. Later callers must expect these fields to be null.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged once the view exists, so child lookups can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // No click handlers are bound here. setUpViews runs only after xrecycleview, buffer and
        // noData are assigned.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Without arguments or the key, _url keeps its default value.
        if (args!= null) {
            if (args.containsKey(URL_ARG)) {
                // getString returns null if the key is present but holds no string.
                _url = args.getString(URL_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        // The parent's loadError runs on the UI thread from the inner of two zero-delay posts, so
        // loadError may be called from background work.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        LearningTasksFragment_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        // Moves the parent's refreshView onto the UI thread, so it can be called from the
        // background load.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LearningTasksFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // The captured servData is parsed by the parent on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LearningTasksFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    void parseReceiveServ(final String servData) {
        // The reply to receiveServ comes here, and the parent parses it on the UI thread, where it
        // may update views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LearningTasksFragment_.super.parseReceiveServ(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // Runs the parent's loadData off the main thread, under an id that
        // BackgroundExecutor.cancelAll can use to stop it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LearningTasksFragment_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    LearningTasksFragment_.super.loadData();
                } catch (Throwable e) {
                    // Failures are passed to the default uncaught-exception handler instead of
                    // disappearing in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void receiveServ(final String url, final Map<String, Object> fieldMap) {
        // url and fieldMap are captured as final, and the same map reference is passed to the
        // parent on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LearningTasksFragment_receiveServ", 0L, "") {
            @Override
            public void execute() {
                try {
                    LearningTasksFragment_.super.receiveServ(url, fieldMap);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * build() attaches the builder's args Bundle to a new instance, so the system can restore _url
     * if it recreates the fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LearningTasksFragment>
    {
        @Override
        public LearningTasksFragment build() {
            LearningTasksFragment_ fragment_ = new LearningTasksFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ _url(String _url) {
            // The literal must stay equal to URL_ARG, because injectFragmentArguments_ reads that
            // key.
            args.putString("_url", _url);
            return this;
        }

    }

}

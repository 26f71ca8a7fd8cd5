/*
 * Extends SignTabHomeFragment with the wiring its annotations ask for. onCreate injects the
 * queryType argument, onCreateView inflates the list layout, and onViewCreated fires the notifier
 * so onViewChanged binds the list, buffer and empty-state views and then calls setUpViews.
 * loadData is moved onto a background executor, while refreshView, parseMessages and loadError are
 * posted to the main thread, so the parent's loading code can call them from any thread. The
 * nested builder creates an instance with a queryType argument.
 */
package cn.brilelix.partybuild.admin.fragment.center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignTabHomeFragment_ extends SignTabHomeFragment implements HasViews, OnViewChangedListener {

    /**
     * Bundle key written by the builder and read back into queryType by injectFragmentArguments_.
     */
    public static final String QUERY_TYPE_ARG = "queryType";
    private View contentView_;
    /**
     * Per-instance notifier; onCreate makes it the current one so the registration in init_ lands
     * here and only this fragment's onViewChanged is fired.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap brackets init_ and super.onCreate, so queryType is set before the parent's
        // onCreate runs; restoring the previous notifier keeps other instances' registrations
        // apart.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view tree, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins; only a null result falls back to inflating the list
        // layout, not attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references after the parent's cleanup keeps the destroyed hierarchy
        // from being held until onViewChanged rebinds them.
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
        // Fires onViewChanged only after the parent's onViewCreated, so setUpViews sees a fully
        // created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SignTabHomeFragment_.FragmentBuilder_ builder() {
        return new SignTabHomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // No arguments, or no queryType key, leaves queryType unchanged.
        if (args!= null) {
            if (args.containsKey(QUERY_TYPE_ARG)) {
                queryType = args.getString(QUERY_TYPE_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        // Runs the parent's error handling on the main thread through two nested zero-delay posts.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        SignTabHomeFragment_.super.loadError();
                    }

                }
                        , 0);
            }

        }
                , 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SignTabHomeFragment_.super.refreshView();
            }

        }
                , 0);
    }

    @Override
    void parseMessages(final String messages) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SignTabHomeFragment_.super.parseMessages(messages);
            }

        }
                , 0);
    }

    @Override
    protected void loadData() {
        // The parent's load runs off the main thread; its results return through the UI-posting
        // overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganLifeFragment_loadData", 0, "") {

            @Override
            public void execute() {
                try {
                    SignTabHomeFragment_.super.loadData();
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler, so a failed
                    // background load is reported rather than lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, SignTabHomeFragment> {

        @Override
        public SignTabHomeFragment build() {
            SignTabHomeFragment_ fragment_ = new SignTabHomeFragment_();
            // args holds whatever queryType(...) stored; building without it leaves queryType
            // uninjected.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ queryType(String queryType) {
            args.putString(QUERY_TYPE_ARG, queryType);
            return this;
        }

    }

}

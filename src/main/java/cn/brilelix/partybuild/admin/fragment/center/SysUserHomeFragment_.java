/*
 * Extends SysUserHomeFragment with the wiring its annotations describe. onCreate registers this
 * instance with its own notifier, onCreateView inflates the toolbar list layout, and onViewCreated
 * fires onViewChanged, which binds the list, buffer, empty-state and title views before calling
 * setUpViews. logoff is moved onto a background executor, while handleData, refreshView and
 * loadError are posted to the main thread, so the network call stays off the UI thread and its
 * result is applied where views may be touched.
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

public final class SysUserHomeFragment_ extends SysUserHomeFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;
    /**
     * Made current only while onCreate runs, so the registration in init_ attaches to this
     * fragment alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before the parent's onCreate inside the swapped notifier; the previous
        // notifier is restored afterwards.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null outside the span from onCreateView to onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view, if any, is used; otherwise the toolbar list layout is inflated
        // without attaching it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.toolbar_xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        // title is cleared along with the others so no view of the destroyed tree is kept.
        title = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SysUserHomeFragment_.FragmentBuilder_ builder() {
        return new SysUserHomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // title must be bound here, since setUpViews sets its text right away.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        setUpViews();
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        SysUserHomeFragment_.super.loadError();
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
                SysUserHomeFragment_.super.refreshView();
            }

        }
                , 0);
    }

    @Override
    void handleData(final String servData) {
        // Lets logoff, running in the background, deliver its reply to code that dismisses dialogs
        // and opens activities.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SysUserHomeFragment_.super.handleData(servData);
            }

        }
                , 0);
    }

    @Override
    void logoff() {
        // Runs the network log-out off the main thread; the task id matches the one declared on
        // the parent method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PersonalFragment_logoff", 0, "") {

            @Override
            public void execute() {
                try {
                    SysUserHomeFragment_.super.logoff();
                } catch (Throwable e) {
                    // Throwables escaping the request go to the default uncaught-exception handler
                    // instead of vanishing in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, SysUserHomeFragment> {

        @Override
        public SysUserHomeFragment build() {
            SysUserHomeFragment_ fragment_ = new SysUserHomeFragment_();
            // This builder offers no setters, so args carries only what callers put in through the
            // base builder.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

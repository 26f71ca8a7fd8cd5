/*
 * Wires up AdminCenterFragment. onCreate registers this fragment on its own notifier, onCreateView
 * keeps the base view or inflates toolbar_xrecycleview, and onViewCreated fires onViewChanged,
 * which binds the list, loading, empty-state and title views and calls setUpViews. onDestroyView
 * clears the root view and every bound field. loadError, refreshView and handleData are handed to
 * the UI thread, logoff runs on a background executor, and builder() creates instances with their
 * arguments attached.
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

public final class AdminCenterFragment_ extends AdminCenterFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView. It is null before creation and after onDestroyView, and
     * internalFindViewById then returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current only while init_ and the base onCreate run, so the
        // registration in init_ attaches here and registrations by other components are left
        // alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout itself when the base returns no view. The view is not
        // attached to container, because the fragment manager adds it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.toolbar_xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and bound views lets them be collected while the fragment instance
        // lives on, and stops later lookups from reaching a destroyed hierarchy.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        title = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the view exists, so onViewChanged can find views through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AdminCenterFragment_.FragmentBuilder_ builder() {
        return new AdminCenterFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        setUpViews();
    }

    @Override
    protected void loadError() {
        // Posts a task that posts again; either way, the base loadError ends up running on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        AdminCenterFragment_.super.loadError();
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
                AdminCenterFragment_.super.refreshView();
            }

        }
                , 0);
    }

    @Override
    void handleData(final String servData) {
        // servData is final so the posted runnable can capture it for the base handleData on the
        // UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AdminCenterFragment_.super.handleData(servData);
            }

        }
                , 0);
    }

    @Override
    void logoff() {
        // The base logoff runs on a background thread under this task id; any Throwable goes to
        // the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PersonalFragment_logoff", 0, "") {

            @Override
            public void execute() {
                try {
                    AdminCenterFragment_.super.logoff();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, AdminCenterFragment> {

        @Override
        public AdminCenterFragment build() {
            AdminCenterFragment_ fragment_ = new AdminCenterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

/*
 * Extends UpdateFragment to wire in its views, click handlers and argument, and to move two calls
 * onto the right thread. onCreate makes this instance's notifier current. init_ then registers for
 * view callbacks and reads the "updateBean" argument. After the view exists, onViewCreated fires
 * onViewChanged. That method looks up updateDesc, confirm and cancel inside the view kept from
 * onCreateView, binds the two buttons and calls setViews. dismissDialogs is posted to the UI
 * thread and startDownLoadAPK runs as a background task. FragmentBuilder_ puts an UpdateBean into
 * the arguments and always returns this subclass, so the wiring takes effect.
 */
package cn.brilelix.partybuild.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.data.UpdateBean;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateFragment_ extends UpdateFragment implements HasViews, OnViewChangedListener {
    /**
     * Bundle key that the builder writes and injectFragmentArguments_ reads; both use the same
     * literal.
     */
    public static final String UPDATE_BEAN_ARG = "updateBean";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UpdateFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current, so the
        // registerOnViewChangedListener call inside init_ attaches to it. The previous notifier is
        // put back afterwards, so a fragment created later does not register on this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // checks each button for null before binding it.
        return this.contentView_ == null?null:this.contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Nothing is inflated here. If the base returns null, every lookup through
        // internalFindViewById also returns null.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return this.contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view and the bound TextView with the view hierarchy; the next onViewChanged
        // binds updateDesc again.
        this.contentView_ = null;
        this.updateDesc = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so updateBean is already set when the base onCreate
        // executes.
        this.injectFragmentArguments_();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners registered during onCreate are notified only here, once the view exists.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        this.updateDesc = (TextView)hasViews.internalFindViewById(R.id.updateDesc);
        View view__confirm = hasViews.internalFindViewById(R.id.confirm);
        View view__cancel = hasViews.internalFindViewById(R.id.cancel);
        if(view__confirm != null) {
            view__confirm.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    UpdateFragment_.this.confirm(view);
                }
            });
        }

        if(view__cancel != null) {
            view__cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    UpdateFragment_.this.cancel(view);
                }
            });
        }

        // Called last, so setViews sees updateDesc bound and both click listeners in place.
        this.setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        // Null arguments or a missing key leave updateBean unchanged, which is null on a new
        // instance.
        if(args_ != null) {
            if(args_.containsKey("updateBean")) {
                this.updateBean = (UpdateBean)args_.getParcelable("updateBean");
            }

        }
    }

    void dismissDialogs() {
        // Posts the base dismissDialogs to the main thread with zero delay, so callers may invoke
        // it from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                UpdateFragment_.super.dismissDialogs();
            }
        }, 0L);
    }

    @Override
    void startDownLoadAPK() {
        // Runs the base download as a background task with zero delay, so this call returns at
        // once. Any Throwable is passed to the default uncaught-exception handler instead of being
        // dropped by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UpdateFragment_startDownLoadAPK", 0L, "") {
            public void execute() {
                try {
                    UpdateFragment_.super.startDownLoadAPK();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, UpdateFragment> {
        public FragmentBuilder_() {
        }

        public UpdateFragment_.FragmentBuilder_ updateBean(UpdateBean updateBean) {
            this.args.putParcelable("updateBean", updateBean);
            return this;
        }

        public UpdateFragment build() {
            // Builds this subclass rather than UpdateFragment, so the argument injection and view
            // binding above apply.
            UpdateFragment_ fragment_ = new UpdateFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}

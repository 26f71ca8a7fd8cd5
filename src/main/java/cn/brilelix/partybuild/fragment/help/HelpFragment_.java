/*
 * Wraps HelpFragment with view binding, argument injection and thread dispatch. onCreate installs
 * this instance's notifier while init_ registers the fragment and reads the year argument.
 * onCreateView keeps the parent's view or inflates fragment_visit_contact. onViewCreated fires the
 * notifier, and onViewChanged binds the charts and text views, wires the add and look buttons,
 * then calls setViews to start loading. loadData runs as a background task, and its results go
 * through parseMessages and loadError, which are posted to the UI thread.
 */
package cn.brilelix.partybuild.fragment.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.view.CircularStatisticsView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelpFragment_
        extends HelpFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key shared by injectFragmentArguments_ and FragmentBuilder_.year.
     */
    public static final String YEAR_ARG = "year";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers the fragment on the notifier installed here. Putting the previous
        // notifier back afterwards stops other fragments from joining this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // year is injected before super.onCreate and before setViews, which hands it to loadData.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null while no view tree exists. The cast to T is unchecked, so a wrong target type
        // fails only where the caller uses the result.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins. Otherwise the layout is inflated without attaching it, since the
        // fragment manager adds it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_visit_contact, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mCircularStatisticsView = null;
        mCircularStatisticsView2 = null;
        member = null;
        // finishRate being null is the signal HelpFragment.parseMessages checks to skip filling
        // views that no longer exist.
        finishRate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged runs only after the view exists, so lookups and setViews see real views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCircularStatisticsView = ((CircularStatisticsView) hasViews.internalFindViewById(R.id.circular_statistics));
        mCircularStatisticsView2 = ((CircularStatisticsView) hasViews.internalFindViewById(R.id.circular_statistics2));
        member = ((TextView) hasViews.internalFindViewById(R.id.member));
        finishRate = ((TextView) hasViews.internalFindViewById(R.id.finish_rate));
        // The two buttons are looked up only to attach click handlers and are not kept in fields.
        View view_add = hasViews.internalFindViewById(R.id.add_record);
        View view_look = hasViews.internalFindViewById(R.id.look_record);
        // A button missing from the layout simply gets no handler.
        if (view_add != null) {
            view_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HelpFragment_.this.addRecord();
                }
            });
        }
        if (view_look != null) {
            view_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HelpFragment_.this.lookRecord();
                }
            });
        }
        // Runs last, so the chart labels, member name and the load in setViews work with bound
        // fields.
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            // Without the key, year keeps its default of 0.
            if (args.containsKey(YEAR_ARG)) {
                year = args.getInt(YEAR_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        // A single zero-delay post runs the parent's loadError on the UI thread, so it is safe to
        // call from loadData's background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HelpFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Parsing, and the view updates it makes, run on the UI thread with the captured reply.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HelpFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    void loadData() {
        // This id matches the @Background id and the cancelAll call in HelpFragment.onDestroy, so
        // destroying the fragment cancels this task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HelpFragment_loadData", 0L, "") {
            public void execute() {
                try {
                    HelpFragment_.super.loadData();
                } catch (Throwable e) {
                    // Errors from the parent's loadData go to the default uncaught-exception
                    // handler instead of being lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HelpFragment> {

        @Override
        public HelpFragment build() {
            // The builder's args Bundle becomes the fragment's arguments, so year is injected
            // again after the system recreates the fragment.
            HelpFragment_ fragment_ = new HelpFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ year(int year) {
            // The literal must stay equal to YEAR_ARG, because injectFragmentArguments_ reads that
            // key.
            args.putInt("year", year);
            return this;
        }
    }
}

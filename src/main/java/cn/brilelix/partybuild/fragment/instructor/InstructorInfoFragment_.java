/*
 * Subclass of InstructorInfoFragment that binds its views, reads the year argument and moves work
 * between threads. onCreate registers the fragment on its own notifier and injects year before the
 * base onCreate runs, and onCreateView inflates fragment_instructor_info_new if the base returns
 * nothing. onViewCreated fires onViewChanged, which binds the nine text views, attaches the two
 * click handlers and calls setViews. loadData runs as a background task with a cancellable id,
 * while parseMessages and loadError are posted to the UI thread, so the server reply is applied to
 * the views on the main thread.
 */
package cn.brilelix.partybuild.fragment.instructor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstructorInfoFragment_
        extends InstructorInfoFragment
        implements HasViews, OnViewChangedListener {
    /**
     * Argument key shared by the tab host, the builder and injectFragmentArguments_.
     */
    public static final String YEAR_ARG = "year";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the listener
        // registration lands on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({"NullableProblems", "unchecked"})
    public <T extends View> T internalFindViewById(int id) {
        // Null until onCreateView runs, and null again after onDestroyView.
        if (this.contentView_ == null) {
            return null;
        } else {
            return (T) this.contentView_.findViewById(id);
        }
    }

    @SuppressWarnings("NullableProblems")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the view to the container.
            this.contentView_ = inflater.inflate(R.layout.fragment_instructor_info_new, container, false);
        }

        return this.contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
        // All bound views are cleared so that a destroyed hierarchy is not retained; parseMessages
        // checks several of them for null, since a reply can arrive after this point.
        member = null;
        desc = null;
        top_label = null;
        this.month_top_rate = null;
        this.year_top_rate = null;
        this.month_num = null;
        this.month_should_num = null;
        this.year_num = null;
        this.year_should_num = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unused")
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings({"NullableProblems", "unchecked"})
    public void onViewChanged(HasViews hasViews) {
        member = (TextView) hasViews.internalFindViewById(R.id.member);
        desc = (TextView) hasViews.internalFindViewById(R.id.desc);
        top_label = (TextView) hasViews.internalFindViewById(R.id.finish_rate_label);
        this.month_top_rate = (TextView) hasViews.internalFindViewById(R.id.month_top_rate);
        this.year_top_rate = (TextView) hasViews.internalFindViewById(R.id.year_top_rate);
        this.month_num = (TextView) hasViews.internalFindViewById(R.id.month_bottom_num);
        this.month_should_num = (TextView) hasViews.internalFindViewById(R.id.month_bottom_should_num);
        this.year_num = (TextView) hasViews.internalFindViewById(R.id.year_bottom_num);
        this.year_should_num = (TextView) hasViews.internalFindViewById(R.id.year_bottom_should_num);
        View view_add_record = hasViews.internalFindViewById(R.id.add_record);
        View view_look_record = hasViews.internalFindViewById(R.id.look_record);
        // A view missing from the layout simply gets no listener.
        if (view_add_record != null) {
            view_add_record.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    InstructorInfoFragment_.this.addRecord();
                }
            });
        }
        if (view_look_record != null) {
            view_look_record.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    InstructorInfoFragment_.this.lookRecord();
                }
            });
        }
        // setViews starts the load and sets top_label, so it runs only after every view is bound.
        this.setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        if (args_ != null) {
            if (args_.containsKey("year")) {
                // Without the key, year keeps its default of 0.
                this.year = args_.getInt("year");
            }
        }
    }

    @SuppressWarnings({"unused", "UnusedReturnValue"})
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, InstructorInfoFragment> {
        public InstructorInfoFragment build() {
            InstructorInfoFragment_ fragment_ = new InstructorInfoFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public FragmentBuilder_ year(int year) {
            // Same key as YEAR_ARG, which is what injectFragmentArguments_ reads.
            this.args.putInt("year", year);
            return this;
        }
    }

    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                InstructorInfoFragment_.super.loadError();
            }
        }, 0L);
    }

    void parseMessages(final String servData) {
        // Lets the background load call this method; the reply string is captured for the run on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                InstructorInfoFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    void loadData() {
        // The id matches the one cancelled in the base onDestroy; any throwable is forwarded to
        // the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("InstructorInfoFragment_loadData", 0L, "") {
            public void execute() {
                try {
                    InstructorInfoFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                            e);
                }
            }
        });
    }
}

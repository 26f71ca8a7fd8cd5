/*
 * Runtime wiring for VisitContactFragment. onCreate installs this instance's notifier, registers
 * for view callbacks and copies the year argument; onCreateView inflates fragment_visit_contact
 * when the parent returns no view; onViewCreated fires the notifier so onViewChanged binds the
 * four views, attaches the two click listeners and calls setViews. loadData is moved onto
 * BackgroundExecutor under the id the parent cancels in onDestroy, and parseMessages and loadError
 * are posted to the UI thread. onDestroyView nulls the bound views, which is why the parent
 * null-checks them.
 */
package cn.brilelix.partybuild.fragment.visitcontact;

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

public final class VisitContactFragment_
        extends VisitContactFragment
        implements HasViews, OnViewChangedListener {

    public static final String YEAR_ARG = "year";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the registration in
        // init_ lands on this instance's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so year is already filled in when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, so a binding made then leaves the field null.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework attaches the returned view
            // itself.
            contentView_ = inflater.inflate(R.layout.fragment_visit_contact, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references makes late UI tasks such as parseMessages see null instead
        // of touching a destroyed view.
        contentView_ = null;
        mCircularStatisticsView = null;
        mCircularStatisticsView2 = null;
        member = null;
        finishRate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated, so binding and setViews run on a complete view.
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
        View view_add = hasViews.internalFindViewById(R.id.add_record);
        View view_look = hasViews.internalFindViewById(R.id.look_record);
        // A listener is attached only when the layout contains that button.
        if (view_add != null) {
            view_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VisitContactFragment_.this.addRecord();
                }
            });
        }
        if (view_look != null) {
            view_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VisitContactFragment_.this.lookRecord();
                }
            });
        }
        // setViews comes last because it uses every bound view and then starts loadData.
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments or without the key, year keeps its default 0.
            if (args.containsKey(YEAR_ARG)) {
                year = args.getInt(YEAR_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VisitContactFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VisitContactFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    void loadData() {
        // The task id must match the one passed to BackgroundExecutor.cancelAll in onDestroy; the
        // task has no delay and an empty serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("VisitContactFragment_loadData", 0L, "") {
            public void execute() {
                try {
                    VisitContactFragment_.super.loadData();
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught handler rather than being
                    // lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, VisitContactFragment> {

        @Override
        public VisitContactFragment build() {
            VisitContactFragment_ fragment_ = new VisitContactFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ year(int year) {
            // The key equals YEAR_ARG, which injectFragmentArguments_ reads back into year.
            args.putInt("year", year);
            return this;
        }
    }
}

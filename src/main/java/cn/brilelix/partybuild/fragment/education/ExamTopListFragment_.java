/*
 * Subclass that carries out the annotations of ExamTopListFragment. It copies the id argument in
 * during onCreate, binds the list, buffer and noData views in onViewCreated, and then runs
 * setUpViews and setViews. It also moves loadData onto a background executor and moves
 * parseMessages, refreshView and loadError onto the main thread. Instances come from builder(),
 * which puts the exam id into the arguments bundle.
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamTopListFragment_
    extends ExamTopListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key under which builder().id stores the exam id and injectFragmentArguments_ reads it back.
     */
    public final static String ID_ARG = "id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so
        // registerOnViewChangedListener attaches this fragment to its own notifier. The previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the base class supplies no view of its own.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every view reference, so the fragment keeps no views from a destroyed hierarchy.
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
        // onViewChanged fires only after the base onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ExamTopListFragment_ .FragmentBuilder_ builder() {
        return new ExamTopListFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields must be bound before setUpViews and setViews run, because both use
        // xrecycleview.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setUpViews();
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no arguments or no id key, id keeps its current value, which is null on a new
        // instance.
        if (args!= null) {
            if (args.containsKey(ID_ARG)) {
                id = args.getString(ID_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        // The base loadError runs on the main thread, reached through two nested posts to the UI
        // executor.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ExamTopListFragment_.super.loadError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        // Posts the redraw to the main thread, because parseMessages and loadError may call it
        // from either thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExamTopListFragment_.super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Moves parsing to the main thread, because loadData calls it from a background thread and
        // it writes to views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExamTopListFragment_.super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // The task id ties this run to the cancelAll in onDestroy. Any throwable is passed to the
        // default uncaught-exception handler so it does not stay inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LoveVolTimeFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    ExamTopListFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ExamTopListFragment_.FragmentBuilder_, ExamTopListFragment>
    {


        @Override
        public ExamTopListFragment build() {
            // Builds this subclass so the thread routing and view binding above apply, and
            // attaches the arguments before returning it.
            ExamTopListFragment_ fragment_ = new ExamTopListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ExamTopListFragment_ .FragmentBuilder_ id(String id) {
            // Stored under the same key that ID_ARG names.
            args.putString("id", id);
            return this;
        }

    }

}

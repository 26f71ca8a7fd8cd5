/*
 * Subclass that carries out ScoreTopListFragment's annotations on the xrecycleview layout.
 * loadData runs as a background task with id SignSortFragment_loadData, while parseMessages,
 * refreshView and loadError are posted to the UI thread with the empty id. onCreate registers the
 * fragment on its own OnViewChangedNotifier, and onViewCreated fires it. onViewChanged then binds
 * xrecycleview, buffer and noData before calling setUpViews and then setViews. Instances come from
 * builder(), which attaches the arguments.
 */
package cn.brilelix.partybuild.fragment.home;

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

public final class ScoreTopListFragment_
    extends ScoreTopListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so this fragment
        // registers on its own notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no content view is held, before creation or after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates xrecycleview only when the superclass returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The header TextViews are private to the superclass and are not cleared here. setViews
        // assigns them again when a new view is bound.
        xrecycleview = null;
        buffer = null;
        noData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ScoreTopListFragment_.FragmentBuilder_ builder() {
        return new ScoreTopListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // setViews needs xrecycleview, so the binding above and setUpViews must come first.
        setUpViews();
        setViews();
    }

    @Override
    protected void loadError() {
        // Two nested posts, so the base loadError runs on the UI thread two queue turns later; the
        // empty id keeps it out of any cancel by id.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ScoreTopListFragment_ .super.loadError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScoreTopListFragment_ .super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // The empty id means a parse still waiting in the UI queue is not removed by onDestroy;
        // only the background fetch is cancelled there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScoreTopListFragment_ .super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // Any throwable from the fetch is passed to the thread's default uncaught exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SignSortFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    ScoreTopListFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ScoreTopListFragment_.FragmentBuilder_, ScoreTopListFragment>
    {


        @Override
        public ScoreTopListFragment build() {
            // Builds this subclass so the annotated behaviour is present, and hands it the
            // builder's args.
            ScoreTopListFragment_ fragment_ = new ScoreTopListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

/*
 * Subclass that carries out HomeFragment's annotations. It binds views and click handlers once the
 * view exists, runs loadData and loadNoticeData as background tasks, and posts parseMessages,
 * parseNoticeMessages, refreshView and loadError to the UI thread. onCreate registers the fragment
 * on its own OnViewChangedNotifier, onViewCreated fires it, and onViewChanged binds the fields
 * before calling setUpViews and then setViews. onDestroyView sets the bound fields back to null.
 * Instances come from builder(), which attaches the arguments.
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

public final class HomeFragment_
    extends HomeFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the registration
        // lands on this fragment's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when contentView_ is null, so
        // lookups then find nothing.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass is kept; only a null result falls back to inflating
        // fragment_home.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets a later onCreateView and onViewChanged bind fresh views; until then,
        // any access through these fields finds null.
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
        // Fires onViewChanged with this fragment as the view source, after the base onViewCreated
        // has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeFragment_.FragmentBuilder_ builder() {
        return new HomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        View view_toolbar_right = hasViews.internalFindViewById(R.id.toolbar_right);
        View view_qr_code = hasViews.internalFindViewById(R.id.qr_code);
        // Click handlers are attached only when the layout contains those views.
        if (view_toolbar_right!= null) {
            view_toolbar_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_.this.search();
                }

            }
            );
        }
        if (view_qr_code!= null) {
            view_qr_code.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeFragment_.this.scan();
                }

            }
            );
        }
        // setUpViews runs before setViews, so the base list setup is done when the AfterViews
        // method runs.
        setUpViews();
        setViews();
    }

    @Override
    protected void loadError() {
        // Posts a task that posts a second task, so the base loadError runs on the UI thread two
        // queue turns later. The empty id means onDestroy does not cancel it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        HomeFragment_ .super.loadError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        // Posted with the empty id, so it runs after any parse already in the queue.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HomeFragment_ .super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseNoticeMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HomeFragment_ .super.parseNoticeMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Posted under the id parseMessages, the only UI post in this class that onDestroy
        // cancels.
        UiThreadExecutor.runTask("parseMessages", new Runnable() {


            @Override
            public void run() {
                HomeFragment_ .super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    void loadNoticeData() {
        // Runs under the same id as loadData. Any throwable is passed to the thread's default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HomeFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    HomeFragment_.super.loadNoticeData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("HomeFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    HomeFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<HomeFragment_.FragmentBuilder_, HomeFragment>
    {


        @Override
        public HomeFragment build() {
            // The builder creates this subclass rather than HomeFragment, so the bound views and
            // thread handling are present, and it hands over the builder's args.
            HomeFragment_ fragment_ = new HomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

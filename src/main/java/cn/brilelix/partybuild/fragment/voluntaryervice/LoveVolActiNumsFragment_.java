/*
 * Runtime wiring for LoveVolActiNumsFragment. onCreate registers this instance with its own
 * notifier and copies the _url argument, onCreateView inflates the xrecycleview layout when the
 * parent gives none, and onViewCreated fires the notifier so onViewChanged binds the recycler,
 * buffer and noData views and runs setUpViews then setViews. loadData is moved onto
 * BackgroundExecutor under the id cancelled in the parent's onDestroy, while parseMessages,
 * refreshView and loadError are posted to the UI thread. FragmentBuilder_ creates instances
 * carrying _url.
 */
package cn.brilelix.partybuild.fragment.voluntaryervice;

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

public final class LoveVolActiNumsFragment_
        extends LoveVolActiNumsFragment
        implements HasViews, OnViewChangedListener {

    public static final String URL_ARG = "_url";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view, null before onCreateView and after onDestroyView; internalFindViewById returns
     * null while it is null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier around init_ makes the registration there attach to this
        // instance's notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // _url is injected before super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cleared fields are exactly the ones bound in onViewChanged.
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
        // Notifying after super.onViewCreated means binding happens on a complete view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // setUpViews runs first; setViews then adds the footer and the divider to the recycler
        // bound just above.
        setUpViews();
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(URL_ARG)) {
                // _url stays null when the argument is absent.
                _url = args.getString(URL_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The parent's loadError is posted from inside a posted task, so it runs one
                // main-loop pass after this outer task.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        LoveVolActiNumsFragment_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Posted after parseMessages from the same background task, so the adapter
                // refreshes after the lists are rebuilt.
                LoveVolActiNumsFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String json) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoveVolActiNumsFragment_.super.parseMessages(json);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // The task id matches the cancelAll call in the parent's onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LoveVolActiNumsFragment_loadData", 0L, "") {
            public void execute() {
                try {
                    LoveVolActiNumsFragment_.super.loadData();
                } catch (Throwable e) {
                    // Throwables go to the default uncaught handler so failures in the fetch are
                    // not dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LoveVolActiNumsFragment> {

        @Override
        public LoveVolActiNumsFragment build() {
            LoveVolActiNumsFragment_ fragment_ = new LoveVolActiNumsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ _url(String _url) {
            // The key equals URL_ARG, which injectFragmentArguments_ reads back into _url.
            args.putString("_url", _url);
            return this;
        }
    }
}

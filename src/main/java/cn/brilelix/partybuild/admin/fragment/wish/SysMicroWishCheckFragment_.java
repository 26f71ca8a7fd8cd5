/*
 * Extends the wish-review fragment so that its views are bound once the layout exists and its
 * network and parsing steps run on the right thread. onCreate registers this object with a private
 * OnViewChangedNotifier and reads the "_url" argument. onCreateView keeps the root view, and
 * onViewCreated fires the notifier, which calls onViewChanged to look up the three views and then
 * setUpViews. loadData and approveMicroWish are moved to a background executor, while loadError,
 * refreshView, parseMessages and parseResult are queued onto the main thread, so they may be
 * called from a background thread. Instances are made through builder()._url(...).build().
 */
package cn.brilelix.partybuild.admin.fragment.wish;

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

public final class SysMicroWishCheckFragment_ extends SysMicroWishCheckFragment implements HasViews, OnViewChangedListener {

    /**
     * Bundle key read by injectFragmentArguments_; FragmentBuilder_._url writes the same literal.
     */
    public static final String URL_ARG = "_url";
    private View contentView_;
    /**
     * Per-instance notifier; the view fields are looked up through it only after onViewCreated
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's own while init_ runs, so
        // registerOnViewChangedListener attaches to it. The previous notifier is then restored so
        // other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so _url is already set when the superclass's onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when contentView_ is null, so
        // any view bound at those times would be null.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the xrecycleview layout when the superclass returns no view.
        // attachToRoot is false because the fragment system adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the three bound views stops the fragment from holding a destroyed
        // view hierarchy; they are bound again on the next onViewCreated.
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
        // Fires onViewChanged only after the superclass has handled the new view.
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
        // setUpViews runs each time the view is created, after all three fields are bound.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Without the key, _url keeps whatever value it already had.
            if (args.containsKey(URL_ARG)) {
                _url = args.getString(URL_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        // Ends by running the superclass's loadError on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SysMicroWishCheckFragment_.super.loadError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        // Queued with zero delay on the main thread, so the call returns before the superclass's
        // refreshView runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMicroWishCheckFragment_.super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // servData is final so the Runnable can capture it for the queued call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMicroWishCheckFragment_.super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    void parseResult(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SysMicroWishCheckFragment_.super.parseResult(servData);
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // The superclass's loadData runs on a background thread. Any Throwable is handed to the
        // default uncaught-exception handler, so it is not lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SysMicroWishCheckFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    SysMicroWishCheckFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void approveMicroWish(final int wishId, final int isApprove) {
        // Same background pattern as loadData, with wishId and isApprove captured for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SysMicroWishCheckFragment_approveMicroWish", 0L, "") {


            @Override
            public void execute() {
                try {
                    SysMicroWishCheckFragment_.super.approveMicroWish(wishId, isApprove);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SysMicroWishCheckFragment>
    {


        @Override
        public SysMicroWishCheckFragment build() {
            // Builds the subclass rather than the base type, so the threading and view binding
            // above apply, and attaches the builder's argument bundle.
            SysMicroWishCheckFragment_ fragment_ = new SysMicroWishCheckFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ _url(String _url) {
            // Uses the same key as URL_ARG, so the value reaches _url when the fragment is
            // created.
            args.putString("_url", _url);
            return this;
        }

    }

}

/*
 * AndroidAnnotations subclass that carries out AnniversaryFragment's annotations. onCreate
 * registers this fragment for view binding and copies the "status" argument. onCreateView inflates
 * the layout, and onViewCreated binds the recycler view, buffer and noData views, then calls
 * setUpViews. The overridden loadData runs on a background executor, while parseMessages,
 * refreshView and loadError are posted to the UI thread, so a background load hands its result
 * back to the main thread. FragmentBuilder_ builds instances with the status argument set.
 */
package cn.brilelix.partybuild.fragment;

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

public final class AnniversaryFragment_
    extends AnniversaryFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * The same key as the literal used in injectFragmentArguments_ and in the builder's status
     * method.
     */
    public static final String STATUS_ARG = "status";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so registerOnViewChangedListener attaches
        // this fragment to its own notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so view lookups return null at those
        // times.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates with attachToRoot set to false, because the fragment manager attaches the
        // returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view and the bound widgets so a destroyed view hierarchy is not kept; they are
        // bound again on the next onViewChanged.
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
        // Triggers onViewChanged, which binds the views and then runs setUpViews, so setUpViews
        // runs each time the view is recreated.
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
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Without arguments or without the key, status keeps its current value, which is 0 on a
        // fresh instance.
        if (args!= null) {
            if (args.containsKey("status")) {
                status = args.getInt("status");
            }
        }
    }

    @Override
    protected void loadError() {
        // Two nested posts; super.loadError runs on the UI thread after both have been handled.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                    UiThreadExecutor.runTask("", new Runnable() {

                        @Override
                        public void run() {
                            AnniversaryFragment_.super.loadError();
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
                AnniversaryFragment_.super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String data) {
        // Posts the parse to the UI thread, so loadData can call it from its background thread;
        // data is final so that the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AnniversaryFragment_.super.parseMessages(data);
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // Runs super.loadData on the AndroidAnnotations background executor; any Throwable is
        // passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    AnniversaryFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AnniversaryFragment>
    {


        @Override
        public AnniversaryFragment build() {
            // Creates the generated subclass, so the annotations take effect, and gives it the
            // arguments collected by status.
            AnniversaryFragment_ fragment_ = new AnniversaryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ status(int status) {
            args.putInt("status", status);
            return this;
        }

    }

}

/*
 * Subclass that carries out the annotations of LearningIntegralFragment. It reads the _url
 * argument during onCreate, finds the list, buffer and noData views once the view exists, and then
 * calls setUpViews and setViews. It runs loadData on a background executor and posts
 * parseMessages, refreshView and loadError to the main thread. New instances come from builder(),
 * which writes _url into the arguments.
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

public final class LearningIntegralFragment_
    extends LearningIntegralFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's _url setter and injectFragmentArguments_.
     */
    public final static String URL_ARG = "_url";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this fragment's listener registration on its own notifier; the previous global
        // notifier is restored once onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null outside the span between onCreateView and onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates xrecycleview only if the base onCreateView produced nothing.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference once the view is destroyed, so no stale views remain
        // reachable from the fragment.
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
        // Binding starts only after the base onViewCreated has completed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views must be found before setUpViews and setViews, which work on xrecycleview.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setUpViews();
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // A missing bundle or key leaves _url unchanged.
        if (args!= null) {
            if (args.containsKey(URL_ARG)) {
                _url = args.getString(URL_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        // The base loadError finally runs on the main thread after two nested posts to the UI
        // executor.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        LearningIntegralFragment_.super.loadError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        // Posts the redraw to the main thread, whichever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LearningIntegralFragment_.super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Parsing is posted to the main thread because it is called from the background load and
        // touches views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LearningIntegralFragment_.super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // The task id matches the cancelAll in onDestroy. Throwables go to the default
        // uncaught-exception handler rather than staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LearningIntegralFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    LearningIntegralFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LearningIntegralFragment>
    {


        @Override
        public LearningIntegralFragment build() {
            // Returns this subclass with the collected arguments, so the bindings and thread
            // routing above are active.
            LearningIntegralFragment_ fragment_ = new LearningIntegralFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ _url(String _url) {
            // Uses the literal key _url, the same value URL_ARG holds.
            args.putString("_url", _url);
            return this;
        }

    }

}

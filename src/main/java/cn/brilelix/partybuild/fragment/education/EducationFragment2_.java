/*
 * The concrete fragment that puts EducationFragment2's annotations into effect at run time. It
 * reads the isShowTitle argument, looks up the views once the layout exists and binds the top-list
 * click. It also sends parseMessages, refreshView and loadError to the UI thread and loadData to a
 * background task. The view lookup runs from onViewCreated through onViewChangedNotifier_, on
 * which init_ registered during onCreate. Instances are made through builder().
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

public final class EducationFragment2_
    extends EducationFragment2
    implements HasViews, OnViewChangedListener
{

    /**
     * Used by both the builder and injectFragmentArguments_, so the key written and the key read
     * always match.
     */
    public final static String IS_SHOW_TITLE_ARG = "isShowTitle";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one so the registration in init_ lands
        // on it, then restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so isShowTitle is already set when any
        // later lifecycle step reads it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups at those times find
        // nothing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout itself when the parent class supplies no view. attachToRoot is false
        // because the fragment manager attaches the view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.toolbar_xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops every view reference once the hierarchy is torn down so none outlives it; the next
        // onViewChanged sets them again.
        super.onDestroyView();
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        toolbar = null;
        title = null;
        topList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, with this fragment as the source of views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null if the id is not in the layout; only topList is null-checked
        // before use.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        toolbar = ((LinearLayout) hasViews.internalFindViewById(R.id.toolbar));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        topList = ((TextView) hasViews.internalFindViewById(R.id.top_list));
        if (topList!= null) {
            topList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EducationFragment2_.this.toTopList();
                }
            });
        }
        // setUpViews runs before setViews, so the base setup is done before the title and
        // visibility are set.
        setUpViews();
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Left unchanged when the key is absent, keeping the default of false.
            if (args.containsKey(IS_SHOW_TITLE_ARG)) {
                isShowTitle = args.getBoolean(IS_SHOW_TITLE_ARG);
            }
        }
    }

    /**
     * Passes super.loadError to the UI thread through two nested runTask calls, since callers such
     * as loadData may be on any thread.
     */
    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        EducationFragment2_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        // Lets refreshView be called from any thread while the real work runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EducationFragment2_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Runs the parent's parsing on the UI thread, as its @UiThread mark requires. servData is
        // final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EducationFragment2_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // Uses the same id as the cancelAll in EducationFragment.onDestroy, so destroying the
        // fragment cancels this load.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("EducationFragment_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    EducationFragment2_.super.loadData();
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught handler instead of being
                    // lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, EducationFragment2>
    {
        @Override
        public EducationFragment2 build() {
            // Always builds the concrete subclass with the collected arguments, typed as
            // EducationFragment2.
            EducationFragment2_ fragment_ = new EducationFragment2_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Chainable; for example, builder().isShowTitle(true).build() gives a fragment whose
         * toolbar is visible.
         */
        public FragmentBuilder_ isShowTitle(boolean isShowTitle) {
            args.putBoolean(IS_SHOW_TITLE_ARG, isShowTitle);
            return this;
        }

    }

}

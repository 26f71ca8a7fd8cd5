/*
 * Subclass that carries out ArticlesHomeFragment's annotations: it reads the url and isSearch
 * arguments, inflates the layout, binds views by id and routes the annotated methods to the right
 * thread. During onCreate it installs its own OnViewChangedNotifier and registers itself.
 * onViewCreated later fires that notifier, which binds the views and only then calls setUpViews.
 * loadData and searchRequest go to BackgroundExecutor, while parseMessages, refreshView and
 * loadError go to UiThreadExecutor. FragmentBuilder_ builds an instance with the two arguments in
 * its Bundle.
 */
package cn.brilelix.partybuild.fragment.articles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class ArticlesHomeFragment_
        extends ArticlesHomeFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bundle keys shared by FragmentBuilder_ and injectFragmentArguments_; both must use the same
     * key for an argument to arrive.
     */
    public final static String URL_ARG = "url";
    public final static String IS_SEARCH_ARG = "isSearch";
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's own while init_ runs, so the
        // registration lands on onViewChangedNotifier_. The previous notifier is put back
        // afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any binding done then
        // yields null views.
        return ((contentView_ == null) ? null : ((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When no superclass returns a view, the annotated layout is inflated. attachToRoot is
        // false because the fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.toolbar_xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every view reference is cleared along with the view, so the fragment keeps none of the
        // destroyed widgets.
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
        toolbar = null;
        title = null;
        search_edit = null;
        search_btn = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All views are bound before setUpViews runs, since setUpViews uses them immediately.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        toolbar = ((LinearLayout) hasViews.internalFindViewById(R.id.toolbar));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        search_edit = ((EditText) hasViews.internalFindViewById(R.id.search_edit));
        search_btn = ((ImageView) hasViews.internalFindViewById(R.id.search_btn));
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // A missing key leaves its field at the default: url stays null and isSearch stays false.
        if (args != null) {
            if (args.containsKey(URL_ARG)) {
                url = args.getString(URL_ARG);
            }
            if (args.containsKey(IS_SEARCH_ARG)) {
                isSearch = args.getBoolean(IS_SEARCH_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        // The body is handed to UiThreadExecutor twice, each time with no delay, before the
        // superclass version runs. That call reaches BaseRecycleFragment's loadError body
        // directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ArticlesHomeFragment_.super.loadError();
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ArticlesHomeFragment_.super.refreshView();
            }
        }, 0);
    }

    @Override
    void parseMessages(final String servData) {
        // servData is final so the Runnable can capture it. The parse then runs on the main
        // thread, where it changes the list and the views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ArticlesHomeFragment_.super.parseMessages(servData);
            }
        }, 0);
    }

    @Override
    protected void loadData() {
        // The task id matches the @Background id on loadData.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MoreArticlesActivity_loadData", 0, "") {
            @Override
            public void execute() {
                try {
                    ArticlesHomeFragment_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable from the load goes to the default uncaught exception handler,
                    // so the failure is reported instead of ending inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void searchRequest() {
        // Same dispatch as loadData, under the search task's own id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MoreArticlesActivity_loadData2", 0, "") {
            @Override
            public void execute() {
                try {
                    ArticlesHomeFragment_.super.searchRequest();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ArticlesHomeFragment> {


        /**
         * Each build returns a new instance carrying the accumulated arguments, which onCreate
         * reads back.
         */
        @Override
        public ArticlesHomeFragment build() {
            ArticlesHomeFragment_ fragment_ = new ArticlesHomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ url(String url) {
            args.putString(URL_ARG, url);
            return this;
        }

        public FragmentBuilder_ isSearch(boolean isSearch) {
            args.putBoolean(IS_SEARCH_ARG, isSearch);
            return this;
        }
    }
}

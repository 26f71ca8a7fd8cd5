/*
 * Connects OrganLifeFragment to the AndroidAnnotations runtime. During onCreate it reads the
 * queryType argument from the bundle. Once the view exists, it looks up the list, buffer and
 * noData views and then runs setUpViews. It also moves calls onto the thread each one needs:
 * loadData goes to a background executor under a task id, while parseMessages, refreshView and
 * loadError are posted to the main thread. builder() creates instances and stores queryType in
 * their arguments.
 */
package cn.brilelix.partybuild.fragment.organlife;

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

public final class OrganLifeFragment_ extends OrganLifeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder's queryType setter and injectFragmentArguments_.
     */
    public final static String QUERY_TYPE_ARG = "queryType";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrganLifeFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // This notifier is active only while init_ registers the fragment; the earlier one is
        // restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Null when no view is held, either before onCreateView or after onDestroyView.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Releasing these keeps the fragment from holding a destroyed view tree; onViewChanged
        // binds them again for the next view.
        xrecycleview = null;
        buffer = null;
        noData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before super.onCreate, so queryType is already set while the parent's
        // creation runs.
        injectFragmentArguments_();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrganLifeFragment_ .FragmentBuilder_ builder() {
        return new OrganLifeFragment_ .FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // setUpViews runs only after all three views are bound, because it adds the item spacing
        // to xrecycleview.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // A missing bundle or key leaves queryType null, which loadData treats as no type filter.
        if (args!= null) {
            if (args.containsKey(QUERY_TYPE_ARG)) {
                queryType = args.getString(QUERY_TYPE_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        // Posts to the main thread twice before the parent's loadError runs, so it runs there even
        // when called from the background loadData.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        OrganLifeFragment_.super.loadError();
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    protected void refreshView() {
        // The parent's refreshView always runs on the main thread, even when parseMessages is
        // reached from elsewhere.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganLifeFragment_.super.refreshView();
            }

        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Lets the background loadData hand off its reply; servData is final so the runnable can
        // capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrganLifeFragment_.super.parseMessages(servData);
            }

        }, 0L);
    }

    @Override
    protected void loadData() {
        // Runs the parent's loadData on a background executor under the id named in its
        // annotation; search also goes through here, so each filter change starts a new background
        // load.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganLifeFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    OrganLifeFragment_.super.loadData();
                } catch (Throwable e) {
                    // Anything thrown is sent to the default uncaught handler instead of ending
                    // silently on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<OrganLifeFragment_ .FragmentBuilder_, OrganLifeFragment>
    {


        @Override
        public OrganLifeFragment build() {
            OrganLifeFragment_ fragment_ = new OrganLifeFragment_();
            // args is the bundle filled by queryType(), so the argument stays attached to the
            // fragment through setArguments.
            fragment_.setArguments(args);
            return fragment_;
        }

        public OrganLifeFragment_ .FragmentBuilder_ queryType(String queryType) {
            // Stores the value under QUERY_TYPE_ARG and returns the builder for chaining.
            args.putString(QUERY_TYPE_ARG, queryType);
            return this;
        }

    }

}

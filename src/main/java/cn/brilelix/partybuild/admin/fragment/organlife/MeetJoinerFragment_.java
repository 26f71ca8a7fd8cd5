/*
 * Subclass that connects MeetJoinerFragment to AndroidAnnotations. It reads the type argument,
 * inflates fragment_meet_joiner when needed, binds the list, buffer and empty views plus the sure
 * button, and then calls setUpViews. loadData is moved onto a background executor, while
 * parseMessages, refreshView and loadError are posted to the UI thread, so the parent's network
 * call and list updates each run on their proper thread. onDestroyView clears every bound view
 * reference.
 */
package cn.brilelix.partybuild.admin.fragment.organlife;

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

public final class MeetJoinerFragment_ extends MeetJoinerFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument key shared by the builder's type setter and injectFragmentArguments_.
     */
    public final static String TYPE_ARG = "type";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MeetJoinerFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that init_ registers the listener with it, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_meet_joiner, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The bound views are cleared together with the root, so no field keeps the destroyed
        // hierarchy.
        xrecycleview = null;
        buffer = null;
        noData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MeetJoinerFragment_ .FragmentBuilder_ builder() {
        return new MeetJoinerFragment_ .FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Views are looked up through internalFindViewById, so each field is null if the layout
        // lacks that id. The click listener is attached only when the sure view exists.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        View view_sure = hasViews.internalFindViewById(R.id.sure);
        if (view_sure!= null) {
            view_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeetJoinerFragment_.this.sure();
                }
            });
        }
        // setUpViews runs last, after every view field above has been assigned.
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // A missing bundle or key leaves type unchanged, null by default, and loadData then sends
        // no type.
        if (args!= null) {
            if (args.containsKey(TYPE_ARG)) {
                type = args.getString(TYPE_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MeetJoinerFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MeetJoinerFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Runs the parent's parsing on the UI thread even when loadData calls it from its
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MeetJoinerFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // The task id matches the @Background id on the parent method. Any throwable is handed to
        // the default uncaught handler rather than ending inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MeetJoinerFragment_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    MeetJoinerFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MeetJoinerFragment_ .FragmentBuilder_, MeetJoinerFragment>
    {
        @Override
        public MeetJoinerFragment build() {
            MeetJoinerFragment_ fragment_ = new MeetJoinerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the filter under TYPE_ARG. build then attaches the bundle, and onCreate reads it
         * back into the type field.
         */
        public MeetJoinerFragment_ .FragmentBuilder_ type(String type) {
            args.putString(TYPE_ARG, type);
            return this;
        }

    }

}

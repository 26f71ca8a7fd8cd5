/*
 * Connects SignTabDetailFragment to its xrecycleview layout, its signStatus and caseId arguments
 * and its threads. onCreate copies the arguments into the fields, and onViewCreated triggers
 * onViewChanged, which binds the recycler, buffer and noData views and calls setUpViews. loadData
 * runs the parent's request on BackgroundExecutor, while parseMessages, refreshView and loadError
 * are posted to the main thread, so the list is changed there. FragmentBuilder_ builds instances
 * with their argument bundle.
 */
package cn.brilelix.partybuild.admin.fragment.center;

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

public final class SignTabDetailFragment_
    extends SignTabDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys written by FragmentBuilder_ and read by injectFragmentArguments_; they match the
     * parent's field names.
     */
    public final static String SIGN_STATUS_ARG = "signStatus";
    public final static String CASE_ID_ARG = "caseId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ registers the listener, then restores the
        // previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null until onCreateView and again after onDestroyView, so lookups never reach a
        // discarded view.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating xrecycleview only when the parent supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Releases the root and the three bound views once the parent has torn down.
        super.onDestroyView();
        contentView_ = null;
        xrecycleview = null;
        buffer = null;
        noData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // setUpViews runs only after the three fields are bound, since the parent's version adds
        // an item decoration to xrecycleview.
        setUpViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Each field changes only when its key is present; otherwise signStatus stays null and
            // caseId stays 0.
            if (args.containsKey(SIGN_STATUS_ARG)) {
                signStatus = args.getString(SIGN_STATUS_ARG);
            }
            if (args.containsKey(CASE_ID_ARG)) {
                caseId = args.getInt(CASE_ID_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        SignTabDetailFragment_.super.loadError();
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
                SignTabDetailFragment_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // The parent's parseMessages runs on the main thread, which is where it clears and refills
        // mSignPersons.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SignTabDetailFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // The task id matches the parent's @Background id. Failures go to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganLifeFragment_loadData", 0L, "") {

            @Override
            public void execute() {
                try {
                    SignTabDetailFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static  class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SignTabDetailFragment>
    {


        @Override
        public SignTabDetailFragment build() {
            SignTabDetailFragment_ fragment_ = new SignTabDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stored under SIGN_STATUS_ARG. A null status is allowed and means no filter is sent.
         */
        public FragmentBuilder_ signStatus(String signStatus) {
            args.putString(SIGN_STATUS_ARG, signStatus);
            return this;
        }

        /**
         * Passing 0 and never calling this both give caseId 0 in the request.
         */
        public FragmentBuilder_ caseId(int caseId) {
            args.putInt(CASE_ID_ARG, caseId);
            return this;
        }
    }
}

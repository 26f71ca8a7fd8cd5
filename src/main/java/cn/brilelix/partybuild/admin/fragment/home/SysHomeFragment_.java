/*
 * Subclass that wires SysHomeFragment to AndroidAnnotations. It inflates fragment_sys_home when
 * the parent supplies no view, keeps the root view for lookups, and calls setViews once the view
 * is created. During onCreate it registers itself as the view-changed listener, and onViewCreated
 * then notifies that listener, which runs setViews. loadError is rerouted onto the UI thread.
 */
package cn.brilelix.partybuild.admin.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SysHomeFragment_
        extends SysHomeFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration inside init_ goes to whichever notifier is current at that moment. So
        // this fragment's own notifier is swapped in first and the previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SysHomeFragment_.FragmentBuilder_ builder() {
        return new SysHomeFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups return null
        // outside the view's lifetime.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sys_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root here stops later internalFindViewById calls from reaching a destroyed
        // view.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setViews();
    }

    @Override
    protected void loadError() {
        // Posts the parent's loadError to the UI thread with zero delay, so it can be called from
        // a background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SysHomeFragment_.super.loadError();
            }
        }, 0L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<SysHomeFragment_.FragmentBuilder_, SysHomeFragment>
    {

        @Override
        public SysHomeFragment build() {
            SysHomeFragment_ fragment_ = new SysHomeFragment_();
            // The builder's argument bundle becomes the fragment's arguments, readable later
            // through getArguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}

/*
 * Connects InteractionFragment to the AndroidAnnotations runtime. onCreate registers this fragment
 * with its own notifier. onCreateView keeps the root view. onViewCreated then makes the notifier
 * call onViewChanged, which looks up title and noData by id and runs setViews. onDestroyView drops
 * the view references, so lookups after it return null. Instances come from builder(), whose
 * argument bundle is passed to the new fragment.
 */
package cn.brilelix.partybuild.fragment.interaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InteractionFragment_ extends InteractionFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InteractionFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only around init_, so the registration made there
        // lands on this instance's notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView or after onDestroyView, so a lookup outside that window finds
        // nothing.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent class wins; the layout is inflated here only when the parent
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.toolbar_xrecycleview, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        title = null;
        noData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment, because init_ registered it with this notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InteractionFragment_ .FragmentBuilder_ builder() {
        return new InteractionFragment_ .FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setViews();
    }

    @Override
    protected void loadError() {
        // Posts the parent's loadError to the main thread with no delay, so it may be called from
        // a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InteractionFragment_.super.loadError();
            }

        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<InteractionFragment_ .FragmentBuilder_, InteractionFragment>
    {


        @Override
        public InteractionFragment build() {
            // Copies the builder's argument bundle onto the new fragment.
            InteractionFragment_ fragment_ = new InteractionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

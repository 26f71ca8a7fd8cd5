/*
 * Subclass that carries out BaseTabFragment's annotations: it installs and registers an
 * OnViewChangedNotifier during onCreate. When onViewCreated fires, it binds tabLayout and
 * viewPager by id and then calls setUpViews. It keeps the created view for those lookups, clears
 * the references in onDestroyView, sends loadError through UiThreadExecutor and offers a builder
 * that attaches the arguments.
 */
package cn.brilelix.partybuild.fragment.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseTabFragment_
    extends BaseTabFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is given, so the view comes from the superclass. If it is null, the id lookups
        // return null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared together with the view, so no destroyed widget stays referenced.
        tabLayout = null;
        viewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate installed and that onViewCreated later fires.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BaseTabFragment_.FragmentBuilder_ builder() {
        return new BaseTabFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        // setUpViews runs only after both views are bound, since it uses them immediately.
        setUpViews();
    }

    @Override
    protected void loadError() {
        // Runs the destroy check and the toast on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                BaseTabFragment_.super.loadError();
            }
        }, 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BaseTabFragment_.FragmentBuilder_, BaseTabFragment>
    {


        @Override
        public BaseTabFragment build() {
            BaseTabFragment_ fragment_ = new BaseTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

/*
 * Subclass that wires MainFragment2's AndroidAnnotations annotations into the fragment lifecycle.
 * onCreate registers this instance on its own view-change notifier, and onCreateView keeps the
 * inflated root. onViewCreated then fires that notifier, so onViewChanged looks up each bound
 * view, attaches the sign click handler and runs setViews. onDestroyView drops the root and every
 * bound view reference, and builder creates instances carrying an argument bundle.
 */
package cn.brilelix.partybuild.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment2_
        extends MainFragment2
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers on it, then restores the previous
        // notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MainFragment2_.FragmentBuilder_ builder() {
        return new MainFragment2_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups at those times bind
        // nothing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the layout is inflated only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home_layout_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the root and each bound view lets the destroyed view hierarchy be freed while
        // the fragment instance lives on; the next onViewChanged binds fresh views.
        contentView_ = null;
        tab_sys_layout = null;
        tab_normal_layout = null;
        tab_normal_layout_parent = null;
        home_framelayout = null;
        home_framelayout2 = null;
        tab_sys_home = null;
        tab_home = null;
        sign_image = null;
        sign_text = null;
        tab_middle = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so binding and setViews run once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tab_sys_layout = ((RadioGroup) hasViews.internalFindViewById(R.id.tab_sys_layout));
        tab_normal_layout = ((RadioGroup) hasViews.internalFindViewById(R.id.tab_normal_layout));
        tab_normal_layout_parent = ((RelativeLayout) hasViews.internalFindViewById(R.id.tab_normal_layout_parent));
        home_framelayout = ((FrameLayout) hasViews.internalFindViewById(R.id.home_framelayout));
        home_framelayout2 = ((FrameLayout) hasViews.internalFindViewById(R.id.home_framelayout2));
        tab_sys_home = ((RadioButton) hasViews.internalFindViewById(R.id.tab_sys_home));
        tab_home = ((RadioButton) hasViews.internalFindViewById(R.id.tab_home));
        sign_image = ((ImageView) hasViews.internalFindViewById(R.id.sign_image));
        sign_text = ((TextView) hasViews.internalFindViewById(R.id.sign_text));
        tab_middle = ((RadioButton) hasViews.internalFindViewById(R.id.tab_middle));
        View view_sign = hasViews.internalFindViewById(R.id.tab_sign);
        // The click handler is attached only when the layout contains tab_sign.
        if (view_sign != null) {
            view_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainFragment2_.this.sign();
                }
            });
        }
        // Runs last, after every field is bound, since setViews uses those views.
        setViews();
    }

    @Override
    protected void loadError() {
        // Posts the inherited loadError to the UI thread with no delay, so it can be called from
        // any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainFragment2_.super.loadError();
            }
        }, 0L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<MainFragment2_.FragmentBuilder_, MainFragment2>
    {


        @Override
        public MainFragment2 build() {
            // Arguments gathered by the builder become the fragment's arguments.
            MainFragment2_ fragment_ = new MainFragment2_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}

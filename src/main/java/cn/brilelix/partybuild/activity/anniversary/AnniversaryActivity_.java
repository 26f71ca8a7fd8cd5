/*
 * Runtime wiring for AnniversaryActivity. onCreate fills myPrefs and the _title extra, and then
 * setting the layout fires onViewChanged. That binds the toolbar, title, tab strip and pager, and
 * only then calls setToolbar and setupViews. The anniversary menu is inflated here, and its one
 * item is sent to toMy. The nested IntentBuilder_ launches the screen from a context or either
 * kind of fragment, carrying the title under the key that injectExtras_ reads.
 */
package cn.brilelix.partybuild.activity.anniversary;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnniversaryActivity_
        extends AnniversaryActivity
        implements HasViews, OnViewChangedListener {


    /**
     * Written by IntentBuilder_._title and read by injectExtras_; a launch without it leaves
     * _title null, which setupViews passes on to setBarTitle.
     */
    public final static String TITLE_EXTRA = "_title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in init_ goes to whichever notifier is current, so this
        // activity's notifier is installed during init_ and super.onCreate, and the previous one
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Calling setContentView after the notifier is restored still reaches onViewChanged,
        // because the override notifies this activity's own notifier directly.
        setContentView(R.layout.layout_anniversary);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AnniversaryActivity_.IntentBuilder_ intent(Context context) {
        return new AnniversaryActivity_.IntentBuilder_(context);
    }

    public static AnniversaryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AnniversaryActivity_.IntentBuilder_(fragment);
    }

    public static AnniversaryActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AnniversaryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        // The tab strip and pager must be bound before setupViews, because initTab calls
        // setAdapter and setupWithViewPager on them.
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.layout_anniversary_tab));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.layout_anniversary_viewpager));
        setToolbar();
        // setupViews runs last so every view field above is already set.
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.anniversary_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the menu_anniversary_my entry is consumed; anything else, such as the home button,
        // goes to the parent handler.
        if (item.getItemId() == R.id.menu_anniversary_my) {
            toMy();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        // Without extras, or without the key, _title keeps its current value; setIntent calls this
        // again so a later intent's title replaces it.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Defers the parent's loadError to the main thread with zero delay, so a background caller
        // need not switch threads itself.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AnniversaryActivity_.super.loadError();
            }
        }, 0L);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<AnniversaryActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AnniversaryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AnniversaryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AnniversaryActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in the order support fragment, platform fragment, Activity context; a
         * plain context only starts the screen because it cannot receive a result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Puts the title under TITLE_EXTRA and returns the builder so further calls can chain.
         */
        public AnniversaryActivity_.IntentBuilder_ _title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

    }

}

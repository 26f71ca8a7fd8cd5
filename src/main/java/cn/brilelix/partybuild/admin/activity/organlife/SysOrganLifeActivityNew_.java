/*
 * Subclass of SysOrganLifeActivityNew that carries out its annotations: it binds the annotated
 * views, attaches the click handlers, runs requestSearch on a background executor and posts
 * loadError to the UI thread. onCreate registers the activity with its own view-change notifier.
 * Each setContentView call fires that notifier, whose callback binds the views and then calls
 * setToolbar and initView. IntentBuilder_ builds intents that open this screen from a context or
 * from either kind of fragment.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SysOrganLifeActivityNew_
        extends SysOrganLifeActivityNew
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so that
        // registerOnViewChangedListener in init_ attaches this activity to its own notifier; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after super.onCreate, is what fires notifyViewChanged and so
        // onViewChanged; initView therefore runs only once the views exist.
        setContentView(R.layout.layout_organlife_system_new);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type must match the view with that id, or a
        // ClassCastException arises where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is not declared in the shown classes, so it is inherited; it is set here before
        // any view is bound.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies after the content is set, so the views are bound again
     * whenever the content is replaced.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SysOrganLifeActivityNew_.IntentBuilder_ intent(Context context) {
        return new SysOrganLifeActivityNew_.IntentBuilder_(context);
    }

    public static SysOrganLifeActivityNew_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SysOrganLifeActivityNew_.IntentBuilder_(fragment);
    }

    public static SysOrganLifeActivityNew_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SysOrganLifeActivityNew_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout come back null; the click wiring below checks for null,
        // but initView uses its fields directly.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        start_time = ((TextView) hasViews.internalFindViewById(R.id.layout_orgalife_time1));
        end_time = ((TextView) hasViews.internalFindViewById(R.id.layout_orgalife_time2));
        editText = ((EditText) hasViews.internalFindViewById(R.id.layout_orgalife_edittext));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.layout_orgalife_tablelayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.layout_orgalife_viewpager));
        View view_add = hasViews.internalFindViewById(R.id.layout_organlife_system_add);
        View view_draft = hasViews.internalFindViewById(R.id.layout_organlife_system_draft);
        if (start_time != null) {
            start_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimeSelector();
                }
            });
        }
        if (end_time != null) {
            end_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showEndTimeSelector();
                }
            });
        }
        if (view_add != null) {
            view_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    add(view);
                }
            });
        }
        if (view_draft != null) {
            view_draft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toDraft();
                }
            });
        }
        // The toolbar is set up before initView, which sets the bar title.
        setToolbar();
        initView();
    }

    @Override
    protected void loadError() {
        // Posts the parent's loadError to the UI thread with no delay, so it can be called from
        // background loads.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SysOrganLifeActivityNew_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void requestSearch() {
        // Runs the parent's requestSearch on a background thread instead of the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SysOrganLifeActivityNew_.super.requestSearch();
                } catch (Throwable e) {
                    // Any throwable from the search is passed to the default uncaught-exception
                    // handler rather than being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SysOrganLifeActivityNew_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SysOrganLifeActivityNew_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), SysOrganLifeActivityNew_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SysOrganLifeActivityNew_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts the activity for a result through the support fragment if one was given, else
         * through the platform fragment, else through the context when it is an Activity. A
         * context that is not an Activity cannot receive a result, so the activity is just started
         * and requestCode goes unused.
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
    }
}

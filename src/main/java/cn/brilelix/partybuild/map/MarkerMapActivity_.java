/*
 * Subclass that carries out MarkerMapActivity's annotations: it reads the title extra, binds views
 * and the search click, and moves loadData and handleData onto the right threads. In onCreate the
 * extras are injected before the parent runs. setContentView then triggers onViewChanged, which
 * finds views, wires the click and finally calls setToolbar and setViews. loadData is queued on a
 * background executor under the id the parent cancels in onDestroy, while handleData and loadError
 * are posted to the UI thread before running the parent's code. IntentBuilder_ builds the starting
 * intent and picks whether a fragment or an activity launches it.
 */
package cn.brilelix.partybuild.map;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.baidu.mapapi.map.MapView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MarkerMapActivity_
    extends MarkerMapActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key read by injectExtras_; IntentBuilder_._title writes the same string.
     */
    public final static String TITLE_EXTRA = "_title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current while init_ and the parent's onCreate run, and
        // the previous one is put back afterwards, so the swap does not outlast onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set after super.onCreate, and the override below fires onViewChanged, so
        // views are bound and setViews runs only once the parent has been created.
        setContentView(R.layout.activity_map);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's declared type decides T, and a mismatch fails with
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        // Registers this instance so notifyViewChanged reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so the view fields are refreshed whichever one is
        // used.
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

    public static MarkerMapActivity_.IntentBuilder_ intent(Context context) {
        return new MarkerMapActivity_.IntentBuilder_(context);
    }

    public static MarkerMapActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MarkerMapActivity_.IntentBuilder_(fragment);
    }

    public static MarkerMapActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MarkerMapActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views absent from the layout leave their fields null; only the search view is
        // null-checked before a listener is set.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        mapView = ((MapView) hasViews.internalFindViewById(R.id.mapview));
        name = ((EditText) hasViews.internalFindViewById(R.id.name));
        View view_search = hasViews.internalFindViewById(R.id.search);
        if (view_search != null) {
            view_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MarkerMapActivity_.this.search();
                }

            }
            );
        }
        // These run only after every field above is assigned, so setViews sees the bound views.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Null extras or a missing key leave _title unchanged, which means null on first creation.
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads the title field, but this method does not call setViews, so the
        // bar text is not updated here.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The parent's loadError runs on the UI thread, posted with an empty id and no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MarkerMapActivity_.super.loadError();
            }
        }
        , 0);
    }

    @Override
    void handleData(final String servData) {
        // The parent's parsing is posted to the UI thread, so loadData can call this from its
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MarkerMapActivity_.super.handleData(servData);
            }
        }
        , 0);
    }

    @Override
    void loadData() {
        // Queued under "MarkerMapActivity_loadData" with no delay and an empty serial key; that id
        // is what onDestroy's cancelAll matches.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MarkerMapActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    MarkerMapActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any Throwable from the fetch goes to the default uncaught exception handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MarkerMapActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MarkerMapActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MarkerMapActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), MarkerMapActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then platform fragment, then an Activity
            // context; any other context calls startActivity, so requestCode has no effect there.
            // The support-fragment path passes no options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public MarkerMapActivity_.IntentBuilder_ _title(String _title) {
            // Stored under "_title", the key that injectExtras_ reads back into the field.
            return super.extra("_title", _title);
        }

    }

}

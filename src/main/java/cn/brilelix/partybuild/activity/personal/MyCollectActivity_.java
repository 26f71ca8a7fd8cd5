/*
 * Wires MyCollectActivity into the AndroidAnnotations runtime: it binds the layout's views, moves
 * the @Background methods onto BackgroundExecutor and the @UiThread ones onto the main thread, and
 * builds Intents to start the screen. On creation it calls super.onCreate and then setContentView,
 * whose override fires onViewChanged. That binds toolbar, barTitle, xrecycleview, buffer and
 * noData, and only then calls setToolbar and setUpViews. Each overridden threaded method wraps a
 * super call in a task, so the base class code runs unchanged on the chosen thread.
 */
package cn.brilelix.partybuild.activity.personal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCollectActivity_ extends MyCollectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. The setContentView overrides fire it, so onViewChanged runs whenever
     * the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier while init_ runs makes the
        // registerOnViewChangedListener call there attach to it. The previous notifier is restored
        // right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after super.onCreate, is what triggers view binding and
        // setUpViews.
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected view type must match the view with that id, or a
        // ClassCastException surfaces where the result is used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is assigned before super.onCreate, so it exists while the base class's onCreate
        // runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static MyCollectActivity_ .IntentBuilder_ intent(Context context) {
        return new MyCollectActivity_ .IntentBuilder_(context);
    }

    public static MyCollectActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new MyCollectActivity_ .IntentBuilder_(fragment);
    }

    public static MyCollectActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyCollectActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before setUpViews because setUpViews reads xrecycleview.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // Runs the base loadError on the main thread, since it is called from the background
        // loads.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MyCollectActivity_.super.loadError();
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // refreshView is called from background methods, so the base version is posted to the main
        // thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyCollectActivity_.super.refreshView();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String result) {
        // Parsing edits list and may show a toast, so it is moved to the main thread as well.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyCollectActivity_.super.parseMessages(result);
            }

        }
        , 0);
    }

    @Override
    void search(final String title) {
        // Runs the search off the main thread. Any Throwable is handed to the default uncaught
        // exception handler instead of being swallowed inside the executor task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyCollectActivity_.super.search(title);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyCollectActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void del(final int pos) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyCollectActivity_.super.del(pos);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyCollectActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        /**
         * With a plain Context, startForResult can deliver a result only when that context is an
         * Activity.
         */
        public IntentBuilder_(Context context) {
            super(context, MyCollectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment constructors take the fragment's host activity as the context and keep
            // the fragment as the target for the result.
            super(fragment.getActivity(), MyCollectActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyCollectActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. Any other context, such as an application context, starts the screen with
            // startActivity, and the request code is not used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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

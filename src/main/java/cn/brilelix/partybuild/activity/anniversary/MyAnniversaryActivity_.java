/*
 * Wraps MyAnniversaryActivity with view binding and thread hops. onCreate first runs init_ to fill
 * myPrefs and register for view changes, then sets the activity_xrecycleview layout, which fires
 * onViewChanged. onViewChanged binds the list-screen fields and runs the toolbar, list and screen
 * setup in that order. loadData and read are moved to BackgroundExecutor threads, and
 * parseMessages, parseRead, refreshView and loadError are posted to the UI thread, so a page load
 * or read request always crosses threads there and back. There is no extra to read, so
 * IntentBuilder_ only picks who starts the screen.
 */
package cn.brilelix.partybuild.activity.anniversary;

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
import cn.brilelix.partybuild.data.anniversary.ReceivedBlessing;
import cn.brilelix.partybuild.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAnniversaryActivity_
    extends MyAnniversaryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registered in init_ and triggers onViewChanged on each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while init_ and super.onCreate run. The previous one is
        // restored so other registrations are not redirected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binds the views through the overridden setContentView. It runs after super.onCreate, so
        // myPrefs and the Retrofit already exist.
        setContentView(R.layout.activity_xrecycleview);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Filled before super.onCreate, where BaseActivity builds the Retrofit whose cookie
        // handling reads it.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every variant notifies after the super call, so fields are re-bound when the content
        // changes.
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

    public static MyAnniversaryActivity_.IntentBuilder_ intent(Context context) {
        return new MyAnniversaryActivity_.IntentBuilder_(context);
    }

    public static MyAnniversaryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyAnniversaryActivity_.IntentBuilder_(fragment);
    }

    public static MyAnniversaryActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyAnniversaryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups give null for ids missing from the layout.
        this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        this.barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        this.xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        this.buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        this.noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // Runs after all fields are bound. setupViews then sets the centred "我的祝福" title on the
        // barTitle bound above.
        this.setToolbar();
        this.setUpViews();
        this.setupViews();
    }

    @Override
    protected void loadError() {
        // Posted to the UI thread with no delay, so loadData and read may call it from their
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyAnniversaryActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyAnniversaryActivity_.super.refreshView();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String result) {
        // The subclass's UI-thread parsing runs here. It touches the shared list, so it must not
        // run on the background thread that fetched result.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyAnniversaryActivity_.super.parseMessages(result);
            }
        }, 0L);
    }

    @Override
    void parseRead(final String result, final ReceivedBlessing blessing) {
        // The read-status change and notifyDataSetChanged happen on the UI thread, as adapter
        // updates need.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyAnniversaryActivity_.super.parseRead(result, blessing);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // The task carries the id given in loadData's @Background annotation. read below runs
        // untagged. A Throwable is passed to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MyAnniversaryActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyAnniversaryActivity_.super.loadData();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void read(final ReceivedBlessing blessing) {
        // One background task per tap on an unread item. Two quick taps can send two requests for
        // the same id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyAnniversaryActivity_.super.read(blessing);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for MyAnniversaryActivity_. It has no extra setters of its own, only those
     * of ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyAnniversaryActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyAnniversaryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyAnniversaryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyAnniversaryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts through the support fragment, the framework fragment or an Activity context,
            // in that order. Any other Context starts without a result and ignores requestCode.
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

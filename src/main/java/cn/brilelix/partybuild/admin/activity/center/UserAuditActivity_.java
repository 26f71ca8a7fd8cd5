/*
 * Subclass of UserAuditActivity through which AndroidAnnotations binds views and moves annotated
 * methods onto the right thread. onCreate registers for view changes, setContentView fires them,
 * and onViewChanged looks up the views before running setToolbar and setUpViews. loadData,
 * aduitWish and aduitVol run their base bodies on BackgroundExecutor. parseMessages,
 * parseAduitMessages, loadError and refreshView post their base bodies to the main thread. Because
 * the base bodies call these methods through normal virtual dispatch, a background body calling
 * parseMessages lands here and hops to the UI thread. IntentBuilder_ builds the intent that starts
 * this activity from a context or fragment.
 */
package cn.brilelix.partybuild.admin.activity.center;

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
import cn.brilelix.partybuild.admin.data.AduitVolunteerItem;
import cn.brilelix.partybuild.admin.data.AduitWishItem;
import cn.brilelix.partybuild.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserAuditActivity_
    extends UserAuditActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while this instance initialises. Each setContentView
     * variant fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ lands on it. The previous
        // notifier is restored after super.onCreate, so another instance being created keeps its
        // own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and calls setUpViews. Base
        // code that needs the views therefore runs only after this line.
        setContentView(R.layout.activity_xrecycleview);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result, not here.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is set before super.onCreate, so the base onCreate can already use it.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the content is set, so the views are looked
        // up again whenever the content changes.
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

    public static UserAuditActivity_ .IntentBuilder_ intent(Context context) {
        return new UserAuditActivity_ .IntentBuilder_(context);
    }

    /**
     * Despite its parameter name, this overload takes the platform Fragment.
     */
    public static UserAuditActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new UserAuditActivity_ .IntentBuilder_(supportFragment);
    }

    public static UserAuditActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new UserAuditActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setUpViews below uses xrecycleview, so the layout must contain R.id.xrecycleview.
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
        // The base loadError is reached after two posts to the main thread. It therefore runs
        // later, after work already queued, even when called on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        UserAuditActivity_.super.loadError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        // This posts to the main thread with no delay, so a caller on a background thread returns
        // at once.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserAuditActivity_.super.refreshView();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // The base loadData calls parseMessages on a background thread. Dispatch lands here, and
        // servData, captured as final, is handed to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserAuditActivity_.super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    void parseAduitMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserAuditActivity_.super.parseAduitMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // This task id matches the one in the @Background annotation on the base method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganLifeFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    UserAuditActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any throwable from the body goes to the default uncaught handler on the
                    // worker thread, as if it had escaped that thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void aduitWish(final AduitWishItem item, final int i) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The base body does the network call here and then calls parseAduitMessages,
                    // whose override below moves the result to the UI thread.
                    UserAuditActivity_.super.aduitWish(item, i);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void aduitVol(final AduitVolunteerItem item, final int i) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    UserAuditActivity_.super.aduitVol(item, i);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserAuditActivity_.IntentBuilder_>
    {

        /**
         * Only the constructor that takes a fragment sets one of these fields. startForResult
         * checks them in order.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserAuditActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UserAuditActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserAuditActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The support fragment is tried first, then the platform fragment, then an Activity
         * context. A non-Activity context falls back to startActivity, where requestCode is
         * ignored and no result comes back. The support path does not pass lastOptions.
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

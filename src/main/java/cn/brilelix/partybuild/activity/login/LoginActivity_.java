/*
 * Subclass that carries out LoginActivity's annotations at run time. It binds the two input fields
 * and the login button once the layout is set, runs loginPost on the background executor, and runs
 * handleData and loadError on the main thread. It also offers intent builders for starting the
 * screen. onCreate swaps in this instance's view-change notifier around the base onCreate, so the
 * listener registered in init_ is attached to it. It then sets the layout, which fires
 * onViewChanged.
 */
package cn.brilelix.partybuild.activity.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;
import cn.brilelix.partybuild.view.FocusEditView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Each setContentView overload fires it, so the views are rebound
     * whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate so the prefs field exists during the base class's
        // creation; the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which binds the fields and the click
        // listener.
        setContentView(R.layout.activity_login);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides the view type, and a mismatch fails
        // with ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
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

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    public static LoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned as found; only the login button is null-checked, so a layout
        // without it simply gets no click handler.
        loginName = ((FocusEditView) hasViews.internalFindViewById(R.id.loginName));
        password = ((FocusEditView) hasViews.internalFindViewById(R.id.password));
        View view_login = hasViews.internalFindViewById(R.id.login);
        if (view_login!= null) {
            view_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.login();
                }
            });
        }
    }

    @Override
    protected void loadError() {
        // Posts the base loadError to the main thread with an empty id, so it runs on a later loop
        // turn even when called from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void handleData(final String data) {
        // loginPost reaches this from its background thread, so the body is posted to the main
        // thread; the response is captured through the final parameter.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.handleData(data);
            }
        }, 0L);
    }

    @Override
    void loginPost(final String name, final String pass) {
        // The task id matches the one LoginActivity.onDestroy cancels with interruption; the empty
        // serial means tasks are not queued behind one another.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LoginActivity_login", 0L, "") {
            @Override
            public void execute() {
                try {
                    LoginActivity_.super.loginPost(name, pass);
                } catch (Throwable e) {
                    // Forwards any error to the default handler, so a failure crashes visibly
                    // instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent for LoginActivity_ and starts it from a context, a platform fragment or a
     * support fragment, so a result goes back to whichever one started it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first and is called without lastOptions. A
            // non-Activity context falls back to startActivity, where requestCode is ignored and
            // no result is delivered.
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

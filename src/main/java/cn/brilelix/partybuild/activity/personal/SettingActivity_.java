/*
 * Extends SettingActivity to set its layout, bind its views and dispatch its annotated methods.
 * onCreate installs this instance's notifier so init_ can register the activity as its view
 * listener, then sets the layout. Each setContentView overload notifies that listener, and
 * onViewChanged looks up the views, attaches the click handlers and finally calls setToolbar and
 * setViews. checkUpdate is overridden to run on BackgroundExecutor, and parseData and loadError
 * are overridden to be posted to the UI thread. IntentBuilder_ builds intents that launch this
 * class.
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
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class SettingActivity_ extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; every setContentView overload notifies it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate. That way
        // registerOnViewChangedListener attaches this activity to its own notifier, and the
        // previously active notifier is restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and setting it triggers onViewChanged. So the
        // view lookups and setViews run only once the views exist.
        setContentView(R.layout.activity_setting);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if a view is not of type T, the failure surfaces as a ClassCastException
        // where the caller assigns it.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is an inherited field, created here before super.onCreate runs.
        myPrefs = new Prefs_(this);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so setting content again rebinds the fields and
        // runs setViews again.
        onViewChangedNotifier_.notifyViewChanged(((org.androidannotations.api.view.HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((org.androidannotations.api.view.HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((org.androidannotations.api.view.HasViews) this));
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks the id. The click targets below are
        // null-checked, but these fields are assigned as they come.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        cacheSize = ((TextView) hasViews.internalFindViewById(R.id.cacheSize));
        version = ((TextView) hasViews.internalFindViewById(R.id.version));
        View view_change_pwd = hasViews.internalFindViewById(R.id.change_pwd);
        View view_cleanCache = hasViews.internalFindViewById(R.id.cleanCache);
        View view_login_method = hasViews.internalFindViewById(R.id.login_method);
        View view_check_update = hasViews.internalFindViewById(R.id.check_update);
        View view_about_us = hasViews.internalFindViewById(R.id.about_us);
        if (view_change_pwd!= null) {
            view_change_pwd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    SettingActivity_.this.changePwd();
                }

            }
            );
        }
        if (view_cleanCache!= null) {
            view_cleanCache.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    SettingActivity_.this.cleanCache();
                }

            }
            );
        }
        if (view_login_method!= null) {
            view_login_method.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    SettingActivity_.this.loginMethod();
                }

            }
            );
        }
        if (view_check_update!= null) {
            view_check_update.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    // The clicked view is passed through because versUpdate takes it as a
                    // parameter.
                    SettingActivity_.this.versUpdate(view);
                }

            }
            );
        }
        if (view_about_us!= null) {
            view_about_us.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    SettingActivity_.this.aboutUs();
                }

            }
            );
        }
        // Runs after every field above is assigned; setViews writes to cacheSize and version, so
        // it must follow their lookup.
        setToolbar();
        setViews();
    }

    /**
     * Builds the launch intent for SettingActivity_ from a Context or from either kind of
     * fragment. It keeps the fragment so a result can be routed back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then an Activity context.
            // A plain Context cannot receive a result, so it just starts the activity and
            // requestCode is dropped. The support-fragment path does not pass lastOptions.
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

    @Override
    protected void loadError() {
        // Posts the inherited loadError to the UI thread with zero delay, so any thread may call
        // it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingActivity_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    void parseData(final String servData) {
        // Posted to the UI thread, so the superclass body, which dismisses the dialog and shows a
        // fragment, runs there even when called from the background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SettingActivity_.super.parseData(servData);
            }

        }
        , 0);
    }

    @Override
    void checkUpdate() {
        // Runs the superclass body off the main thread under the id that onDestroy cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SettingActivity_checkUpdate", 0L, "") {


            @Override
            public void execute() {
                try {
                    SettingActivity_.super.checkUpdate();
                } catch (Throwable e) {
                    // Any throwable from the network work goes to the default uncaught-exception
                    // handler, so the executor does not swallow it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}

/*
 * Extends UserChangePassActivity to set its layout and wire its views. onCreate registers the
 * activity with its own view-changed notifier around init_ and super.onCreate, then sets the
 * layout. That triggers onViewChanged, which binds the toolbar and title views and then calls
 * setToolbar and setUpViews. IntentBuilder_ launches this class from a Context or a fragment, and
 * loadError is re-posted to the UI thread.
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

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class UserChangePassActivity_
    extends UserChangePassActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; each setContentView overload notifies it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier only for init_ and super.onCreate makes the registration land on
        // this instance, then restores whatever notifier was active before.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate, so the notification, and with it setUpViews, happens once
        // the layout exists.
        setContentView(R.layout.layout_fragment_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Creates the inherited preferences field before super.onCreate runs.
        myPrefs = new Prefs_(this);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Setting content again rebinds the views and runs setUpViews again; its container check
        // keeps a second fragment from being added.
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
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        // setUpViews comes last, after toolbar and barTitle are assigned.
        setToolbar();
        setUpViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserChangePassActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UserChangePassActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserChangePassActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then an Activity context.
            // With only a plain Context there is no result path, so requestCode is ignored.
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
        // Runs the inherited loadError on the UI thread with zero delay, whichever thread calls
        // it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserChangePassActivity_.super.loadError();
            }

        }
        , 0);
    }

}

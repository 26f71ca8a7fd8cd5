/*
 * Extends UserEditPhoneActivity to set its layout, bind its views and route its menu. onCreate
 * registers the activity with its own view-changed notifier, then sets the layout. The resulting
 * onViewChanged binds the toolbar, title, text field and clear button, attaches the clear handler,
 * and calls setToolbar and initView. onCreateOptionsMenu inflates the confirm menu, and
 * onOptionsItemSelected sends that item to confirm. IntentBuilder_ builds launch intents, and
 * loadError is re-posted to the UI thread.
 */
package cn.brilelix.partybuild.activity.personal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class UserEditPhoneActivity_
    extends UserEditPhoneActivity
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
        // Comes after super.onCreate, so view binding and initView happen once the layout exists.
        setContentView(R.layout.layout_userinfo_edit_phone);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Setting content again rebinds all four fields and runs initView again.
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
        editText = ((EditText) hasViews.internalFindViewById(R.id.layout_editphone_edittext));
        clear = ((ImageView) hasViews.internalFindViewById(R.id.layout_editphone_clear));
        // Only the clear button gets a listener here, and it is skipped if the layout lacks that
        // id. Confirm is reached through the options menu instead.
        if (clear!= null) {
            clear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    UserEditPhoneActivity_.this.clear();
                }

            }
            );
        }
        setToolbar();
        // initView runs last, after all four fields are assigned.
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the confirm item, then returns whatever the superclass decides about showing the
        // menu.
        getMenuInflater().inflate(R.menu.editphone_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The confirm item is consumed here and returns true. Any other item, including the home
        // button, falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.editphone_confirm:
                confirm();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the launch intent for UserEditPhoneActivity_ from a Context or a fragment. Starting
     * it for a result from the fragment lets the 200 result go back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserEditPhoneActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UserEditPhoneActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserEditPhoneActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then an Activity context.
            // A plain Context starts the activity without a result and ignores requestCode.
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
                UserEditPhoneActivity_.super.loadError();
            }

        }
        , 0);
    }

}

/*
 * Wraps OrganLifeInfoActivity to bind its views, read the isDone extra and send refreshView and
 * loadError to the UI thread. onCreate sets myPrefs, registers with its own OnViewChangedNotifier,
 * reads the extras, runs the base onCreate and then sets layout_organ_info. Each setContentView
 * overload fires the notifier, so onViewChanged binds the toolbar, list, bottom bar and edit
 * button, hooks the edit click to toEdit, and calls setToolbar, setUpViews and setViews in that
 * order. loadData is not overridden here, so it runs on whichever thread calls it. IntentBuilder_
 * starts this screen and carries isDone under IS_DONE_EXTRA.
 */
package cn.brilelix.partybuild.activity.organlife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrganLifeInfoActivity_
        extends OrganLifeInfoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra key shared by injectExtras_ and IntentBuilder_.isDone; its text matches the field
     * name.
     */
    public final static String IS_DONE_EXTRA = "isDone";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped so that the register call in init_ attaches to this
        // instance's notifier, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so isDone already holds the extra's value when the
        // base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged. setViews reads relativeLayout, edit_btn and
        // isDone, so it needs this order.
        setContentView(R.layout.layout_organ_info);
    }

    /**
     * The result is cast without a check, so an id paired with the wrong type fails at the
     * caller's assignment.
     */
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
        // Each content change rebinds every field and runs setViews again.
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

    public static OrganLifeInfoActivity_.IntentBuilder_ intent(Context context) {
        return new OrganLifeInfoActivity_.IntentBuilder_(context);
    }

    public static OrganLifeInfoActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new OrganLifeInfoActivity_.IntentBuilder_(supportFragment);
    }

    public static OrganLifeInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrganLifeInfoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        // These ids come from layout_organ_info. A missing id leaves the field null, which is why
        // the click hook is guarded.
        relativeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.layout_organlife_bottombar));
        edit_btn = ((Button) hasViews.internalFindViewById(R.id.layout_organlife_edit_btn));
        if (edit_btn != null) {
            edit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrganLifeInfoActivity_.this.toEdit();
                }
            });
        }
        setToolbar();
        setUpViews();
        // setViews runs last, so every field above and whatever setToolbar and setUpViews prepare
        // are ready when it adds the header to xrecycleview.
        setViews();
    }

    private void injectExtras_() {
        // Only a key that is present overwrites the field. Without it isDone keeps the boolean
        // default of false, so a party-member user sees the edit button. Launching with
        // isDone(true) hides the button instead.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(IS_DONE_EXTRA)) {
                isDone = extras_.getBoolean(IS_DONE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // isDone is refreshed from the new intent, but setViews is not run again here, so the
        // button's visibility only follows the new value once the views are rebound.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The base loadError reaches the UI thread through two nested zero-delay UiThreadExecutor
        // tasks.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        OrganLifeInfoActivity_.super.loadError();
                    }
                }, 0L);
            }
        }, 0L);

    }

    @Override
    protected void refreshView() {
        // Because of this override, the refreshView call in setData ends up running on the UI
        // thread whichever thread called setData.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrganLifeInfoActivity_.super.refreshView();
            }
        }, 0L);

    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<OrganLifeInfoActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrganLifeInfoActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), OrganLifeInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrganLifeInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then platform fragment, then an Activity context.
            // The support-fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result back, so
                        // requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public OrganLifeInfoActivity_.IntentBuilder_ isDone(boolean isDone) {
            // Stores the flag under IS_DONE_EXTRA and returns this builder for chaining.
            return super.extra(IS_DONE_EXTRA, isDone);
        }

    }

}

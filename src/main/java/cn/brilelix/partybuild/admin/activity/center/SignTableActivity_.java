/*
 * Subclass of SignTableActivity that carries out its setup. It installs the layout, looks up the
 * toolbar, title, time labels, search field, tabs and pager, hooks the two time labels to their
 * selectors, and then calls setToolbar and initView once the views exist. loadError is posted to
 * the UI thread and requestSearch runs on a background executor, each calling the parent's
 * version. IntentBuilder_ starts this screen from a Context, a framework Fragment or a support
 * Fragment.
 */
package cn.brilelix.partybuild.admin.activity.center;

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

public final class SignTableActivity_
    extends SignTableActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance. Each setContentView variant fires it, so onViewChanged runs again
     * after any content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this one during setup so that the registration in
        // init_ lands on this activity's notifier. The previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so myPrefs is set and the listener is registered before the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The override below then notifies onViewChangedNotifier_, which calls onViewChanged:
        // fields are bound, then setToolbar and initView run.
        setContentView(R.layout.layout_organlift_new);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of the wrong class fails at the explicit casts in
        // onViewChanged, and an id missing from the layout yields null.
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

    public static SignTableActivity_.IntentBuilder_ intent(Context context) {
        return new SignTableActivity_.IntentBuilder_(context);
    }

    public static SignTableActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SignTableActivity_.IntentBuilder_(fragment);
    }

    public static SignTableActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SignTableActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        start_time = ((TextView) hasViews.internalFindViewById(R.id.layout_orgalife_starttime));
        end_time = ((TextView) hasViews.internalFindViewById(R.id.layout_orgalife_endtime));
        editText = ((EditText) hasViews.internalFindViewById(R.id.layout_orgalife_edittext));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.layout_orgalife_tablelayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.layout_orgalife_viewpager));
        // The two time labels are null-checked, so a layout without them still reaches setToolbar
        // and initView. The other fields are assigned without checks and may be null.
        if (start_time!= null) {
            start_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SignTableActivity_.this.showTimeSelector();
                }

            }
            );
        }
        if (end_time!= null) {
            end_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SignTableActivity_.this.showEndTimeSelector();
                }

            }
            );
        }
        // Both run only after every field above is assigned, in this order, and again on each
        // later view change.
        setToolbar();
        initView();
    }

    @Override
    protected void loadError() {
        // Posts the parent's loadError to the main thread with no delay, so any thread may call
        // it, and the call returns before the work runs.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SignTableActivity_.super.loadError();
                    }
                }, 0L);
    }

    @Override
    void requestSearch() {
        // The parent's requestSearch runs on a background executor and the call returns at once.
        // Any Throwable it raises goes to the default uncaught exception handler instead of being
        // lost in the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                                       @Override
                                       public void execute() {
                                           try {
                                               SignTableActivity_.super.requestSearch();
                                           } catch (Throwable e) {
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }
                                   });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SignTableActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever constructor was used. It decides which
         * component receives the result in startForResult.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SignTableActivity_.class);
        }

        /**
         * The fragment must be attached to an activity, since its activity is taken as the context
         * for the intent.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SignTableActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SignTableActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context.
         * A plain Context cannot receive results, so it just starts the activity and requestCode
         * goes unused.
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

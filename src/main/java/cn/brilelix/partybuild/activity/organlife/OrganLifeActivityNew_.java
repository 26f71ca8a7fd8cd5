/*
 * Concrete subclass of OrganLifeActivityNew that carries out what its annotations declare.
 * onCreate registers this instance as a view listener and sets the layout. Every setContentView
 * then fires onViewChanged, which binds the view fields, attaches the two date click handlers, and
 * calls setToolbar and initView. parse and loadError are posted to the main thread, and
 * requestPage and requestSearch run on BackgroundExecutor. IntentBuilder_ starts the screen from a
 * context or from either kind of fragment.
 */
package cn.brilelix.partybuild.activity.organlife;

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

public final class OrganLifeActivityNew_
    extends OrganLifeActivityNew
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listener registered in init_ and notifies it after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance's notifier is swapped in around init_ and super.onCreate, so the
        // registration in init_ lands on it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here goes through the override below, which triggers onViewChanged
        // and so initView.
        setContentView(R.layout.layout_organlift_new);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type must match the actual view, or a
        // ClassCastException follows at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // The prefs field is created before super.onCreate, so it is available from then on.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three setContentView variants notify, so the fields are bound again whenever the
        // content view changes.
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

    public static OrganLifeActivityNew_.IntentBuilder_ intent(Context context) {
        return new OrganLifeActivityNew_.IntentBuilder_(context);
    }

    public static OrganLifeActivityNew_.IntentBuilder_ intent(Fragment fragment) {
        return new OrganLifeActivityNew_.IntentBuilder_(fragment);
    }

    public static OrganLifeActivityNew_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrganLifeActivityNew_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each field by id. findViewById returns null for an id not in the layout, which
        // is why the click listeners are attached only to non-null views.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        start_time = ((TextView) hasViews.internalFindViewById(R.id.layout_orgalife_starttime));
        end_time = ((TextView) hasViews.internalFindViewById(R.id.layout_orgalife_endtime));
        editText = ((EditText) hasViews.internalFindViewById(R.id.layout_orgalife_edittext));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.layout_orgalife_tablelayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.layout_orgalife_viewpager));
        if (start_time!= null) {
            start_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrganLifeActivityNew_.this.showTimeSelector();
                }

            }
            );
        }
        if (end_time!= null) {
            end_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrganLifeActivityNew_.this.showEndTimeSelector();
                }

            }
            );
        }
        // setToolbar and initView run only after every field is bound, since initView uses
        // editText, tabLayout and viewPager.
        setToolbar();
        initView();
    }

    @Override
    protected void loadError() {
        // Posts the base loadError onto the main thread with no delay, so requestPage can call it
        // from its background thread.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        OrganLifeActivityNew_.super.loadError();
                    }
                }, 0L);
    }

    @Override
    void parse(final String servData) {
        // Posts the base parse onto the main thread with no delay, passing the response through
        // the final parameter.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        OrganLifeActivityNew_.super.parse(servData);
                    }
                }, 0L);
    }

    @Override
    void requestPage() {
        // Runs the base requestPage on BackgroundExecutor under the id
        // "OrganLifeActivityNew_loadData", so BackgroundExecutor.cancelAll with that id can stop
        // it. Any throwable is passed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("OrganLifeActivityNew_loadData", 0L, "") {


                                       @Override
                                       public void execute() {
                                           try {
                                               OrganLifeActivityNew_.super.requestPage();
                                           } catch (Throwable e) {
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }
                                   });
    }

    @Override
    void requestSearch() {
        // Runs the base requestSearch in the background with an empty id, so it cannot be
        // cancelled by id like requestPage.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                                       @Override
                                       public void execute() {
                                           try {
                                               OrganLifeActivityNew_.super.requestSearch();
                                           } catch (Throwable e) {
                                               Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                                           }
                                       }
                                   });
    }

    /**
     * Remembers the fragment that asked for the start, so a result can go back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrganLifeActivityNew_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrganLifeActivityNew_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrganLifeActivityNew_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrganLifeActivityNew_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context. Any other context falls back to startActivity, which uses no request code,
            // so no result comes back.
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

/*
 * Generated subclass that the framework actually starts in place of RecognizeInfoActivity. It
 * binds every annotated view after the layout is set, sends loadData to a background executor, and
 * posts parseMessages and loadError to the UI thread. Control flows like this: onCreate sets the
 * layout, setContentView fires the notifier, and onViewChanged looks up the views and then calls
 * the parent's setViews. The nested builder creates the Intent that launches this class from a
 * Context, a platform Fragment or a support Fragment.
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
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecognizeInfoActivity_
    extends RecognizeInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the single listener, this activity, registered in init_. Each setContentView variant
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that the registration in init_ goes into this
        // instance's notifier. The previous one is restored after super.onCreate so that other
        // components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged. Views are therefore bound, and setViews
        // runs, only after onCreate has finished its setup.
        setContentView(R.layout.activity_recognize_info);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view id whose type differs from the field it is assigned to
        // fails at the assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is an inherited field, assigned before super.onCreate runs.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Whichever overload sets the content, the view binding in onViewChanged is re-run.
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

    public static RecognizeInfoActivity_ .IntentBuilder_ intent(Context context) {
        return new RecognizeInfoActivity_ .IntentBuilder_(context);
    }

    public static RecognizeInfoActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new RecognizeInfoActivity_ .IntentBuilder_(fragment);
    }

    public static RecognizeInfoActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new RecognizeInfoActivity_ .IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar and barTitle are inherited fields. They are bound here together with this
        // screen's own views.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        superiorBranchLy = hasViews.internalFindViewById(R.id.superior_branch_ly);
        superiorBranch = hasViews.internalFindViewById(R.id.superior_branch);
        number = hasViews.internalFindViewById(R.id.number);
        code = hasViews.internalFindViewById(R.id.code);
        fullName = hasViews.internalFindViewById(R.id.full_name);
        abbreviation = hasViews.internalFindViewById(R.id.abbreviation);
        category = hasViews.internalFindViewById(R.id.category);
        type = hasViews.internalFindViewById(R.id.type);
        establishmentDate = hasViews.internalFindViewById(R.id.establishment_date);
        electionDate = hasViews.internalFindViewById(R.id.election_date);
        presentAddress = hasViews.internalFindViewById(R.id.present_address);
        expiryDate = hasViews.internalFindViewById(R.id.expiry_date);
        codeNumber = hasViews.internalFindViewById(R.id.code_number);
        membersCount = hasViews.internalFindViewById(R.id.members_count);
        subordinateBranchCount = hasViews.internalFindViewById(R.id.subordinate_branch_count);
        address = hasViews.internalFindViewById(R.id.address);
        contactInformation = hasViews.internalFindViewById(R.id.contact_information);
        activityOutlay = hasViews.internalFindViewById(R.id.activity_outlay);
        activitySite = hasViews.internalFindViewById(R.id.activity_site);
        territorialRelations = hasViews.internalFindViewById(R.id.territorial_relations);
        administrativeDivision = hasViews.internalFindViewById(R.id.administrative_division);
        nameOfUnit = hasViews.internalFindViewById(R.id.name_of_unit);
        briefIntroduction = hasViews.internalFindViewById(R.id.brief_introduction);
        // setToolbar comes before setViews because setViews sets the bar title.
        setToolbar();
        setViews();
    }

    @Override
    protected void loadError() {
        // Posts with zero delay, so callers on the background thread, such as loadData, can reach
        // the parent's UI code.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecognizeInfoActivity_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // The posted copy runs later on the UI thread. A call from loadData therefore returns at
        // once, without waiting for the views to be filled.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecognizeInfoActivity_.super.parseMessages(servData);
            }

        }
        , 0);
    }

    @Override
    void loadData() {
        // The id matches the one cancelled in the parent's onDestroy. The delay is zero and the
        // serial key is empty.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("RecognizeInfoActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    RecognizeInfoActivity_.super.loadData();
                } catch (Throwable e) {
                    // Throwables are not swallowed on the worker thread. They are handed to the
                    // default uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RecognizeInfoActivity_ .IntentBuilder_>
    {

        /**
         * Only one of the two fragment fields is set, depending on which constructor was used.
         * startForResult uses it to pick who receives the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RecognizeInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context for building the Intent.
            super(fragment.getActivity(), RecognizeInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), RecognizeInfoActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment comes first, then a platform fragment, then an Activity context.
            // Any other context starts the screen with startActivity, so no result is delivered.
            if (fragmentSupport_!= null) {
                // This path starts the activity without lastOptions.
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

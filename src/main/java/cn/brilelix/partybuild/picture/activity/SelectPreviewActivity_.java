/*
 * Wires SelectPreviewActivity to its layout and its launch extras. onCreate installs this
 * activity's view-change notifier, copies the picture lists and the start index from the Intent
 * before the superclass onCreate runs, then sets the content view. Each of the three
 * setContentView overrides fires onViewChanged, which looks up the toolbar, title and pager,
 * attaches the delete and confirm clicks, and only then calls setToolbar and setViews.
 * IntentBuilder_ writes extras under the same keys that injectExtras_ reads, and picks whether a
 * support fragment, a fragment or an activity receives the result.
 */
package cn.brilelix.partybuild.picture.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Prefs_;

import java.util.ArrayList;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the pager and the delete and confirm buttons and reads the picture list and the start
 * index. Start this class, not SelectPreviewActivity.
 */
public final class SelectPreviewActivity_
    extends SelectPreviewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by IntentBuilder_ and injectExtras_, so renaming one side alone
     * silently leaves the field unset.
     */
    public final static String MINI_PIC_ITEM_EXTRA = "miniPicItem";
    public final static String LOCAL_PIC_ITEM_EXTRA = "localPicItem";
    public final static String INDEX_EXTRA = "index";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the registerOnViewChangedListener call in
        // init_ attach to onViewChangedNotifier_ rather than to whatever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that myPrefs and the injected extras are already set when
        // SelectPreviewActivity.onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so that later registrations elsewhere do not land on this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call ends in notifyViewChanged, so onViewChanged, setToolbar and setViews run here,
        // after the extras are in place.
        setContentView(R.layout.activity_select_preview);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of a different type fails with ClassCastException where
        // the caller assigns it.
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
        // Notifying after the layout is attached is what lets onViewChanged find the views by id.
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

    public static SelectPreviewActivity_.IntentBuilder_ intent(Context context) {
        return new SelectPreviewActivity_.IntentBuilder_(context);
    }

    public static SelectPreviewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SelectPreviewActivity_.IntentBuilder_(fragment);
    }

    public static SelectPreviewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SelectPreviewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned even when the lookup returns null, whereas the two click
        // listeners are skipped when their view is missing.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        previewPager = ((ViewPager) hasViews.internalFindViewById(R.id.preview_pager));
        {
            View view = hasViews.internalFindViewById(R.id.delete);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectPreviewActivity_.this.delete();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.confirm);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectPreviewActivity_.this.confirm();
                    }

                }
                );
            }
        }
        // These run last, so they can rely on toolbar, barTitle and previewPager being bound and
        // on the listeners being attached.
        this.setToolbar();
        this.setViews();
    }

    @SuppressWarnings("unchecked")
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras, or a missing key, the field keeps its prior value, for example index
        // stays 0 if never set.
        if (extras_!= null) {
            if (extras_.containsKey(MINI_PIC_ITEM_EXTRA)) {
                // The list is read back as Parcelables, which works because PicItem implements
                // Parcelable with a CREATOR.
                miniPicItem = ((ArrayList<PicItem>) ((ArrayList) extras_.getParcelableArrayList(MINI_PIC_ITEM_EXTRA)));
            }
            if (extras_.containsKey(LOCAL_PIC_ITEM_EXTRA)) {
                localPicItem = ((ArrayList<PicItem>) ((ArrayList) extras_.getParcelableArrayList(LOCAL_PIC_ITEM_EXTRA)));
            }
            if (extras_.containsKey(INDEX_EXTRA)) {
                index = extras_.getInt(INDEX_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new Intent refreshes the fields, but setToolbar and setViews are not run again here.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Hands super.loadError to UiThreadExecutor with no delay, so it can be reported from a
        // background thread and still run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectPreviewActivity_.super.loadError();
            }

        }
        , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectPreviewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectPreviewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity becomes the builder's context.
            super(fragment.getActivity(), SelectPreviewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectPreviewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a framework fragment, then an activity
            // context, so the result reaches the caller that built the intent.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive a result, so the activity is only started
                        // and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public SelectPreviewActivity_.IntentBuilder_ miniPicItem(ArrayList<PicItem> miniPicItem) {
            // Stores the list as a Parcelable array list under MINI_PIC_ITEM_EXTRA; each builder
            // method returns the builder for chaining.
            return super.extra(MINI_PIC_ITEM_EXTRA, miniPicItem);
        }

        public SelectPreviewActivity_.IntentBuilder_ localPicItem(ArrayList<PicItem> localPicItem) {
            return super.extra(LOCAL_PIC_ITEM_EXTRA, localPicItem);
        }

        public SelectPreviewActivity_.IntentBuilder_ index(int index) {
            return super.extra(INDEX_EXTRA, index);
        }

    }

}

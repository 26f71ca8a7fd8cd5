/*
 * Finishes PhotoFolderSelectActivity's setup at run time through overrides. init_ creates the
 * preferences object and reads singleSelect before the parent's onCreate runs. setContentView then
 * fires onViewChanged, which binds views, wires clicks and calls setToolbar and then setViews.
 * loadImages and showImages are overridden so the query runs as a background task with a fixed id
 * and its result is applied on the main thread. IntentBuilder_ adds the singleSelect extra and
 * launches the screen.
 */
package cn.brilelix.partybuild.picture.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Prefs_;

import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the grid, the folder and confirm buttons, reads singleSelect, and runs the media query
 * off the main thread. Start this class, not PhotoFolderSelectActivity.
 */
public final class PhotoFolderSelectActivity_
    extends PhotoFolderSelectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The one key used both by injectExtras_ and by the builder's singleSelect, so the sender and
     * the reader agree.
     */
    public final static String SINGLE_SELECT_EXTRA = "singleSelect";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current while init_ registers the listener and the parent's
        // onCreate runs, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the binding, and the binding calls setViews, which starts the
        // media query.
        setContentView(R.layout.activity_photo_folder_select);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Extras are injected before views are bound, so setViews already sees singleSelect.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each overload notifies after the content is set. A second call rebinds the fields and reruns
     * setViews, which starts another media query.
     */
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

    public static PhotoFolderSelectActivity_.IntentBuilder_ intent(Context context) {
        return new PhotoFolderSelectActivity_.IntentBuilder_(context);
    }

    public static PhotoFolderSelectActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PhotoFolderSelectActivity_.IntentBuilder_(fragment);
    }

    public static PhotoFolderSelectActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PhotoFolderSelectActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Ids missing from the layout leave null fields. folder and confirm get listeners only when
     * present, and the listeners call the parent's folder() and confirm().
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        photoGrid = ((RecyclerView) hasViews.internalFindViewById(R.id.photo_grid));
        folder = ((TextView) hasViews.internalFindViewById(R.id.folder));
        confirm = ((TextView) hasViews.internalFindViewById(R.id.confirm));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        if (folder!= null) {
            folder.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhotoFolderSelectActivity_.this.folder();
                }

            }
            );
        }
        if (confirm!= null) {
            confirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhotoFolderSelectActivity_.this.confirm();
                }

            }
            );
        }
        // setViews uses photoGrid and confirm, so it runs only after every field above is bound.
        this.setToolbar();
        this.setViews();
    }

    /**
     * singleSelect changes only when the key is present, so a missing key leaves it false on first
     * start.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SINGLE_SELECT_EXTRA)) {
                singleSelect = extras_.getBoolean(SINGLE_SELECT_EXTRA);
            }
        }
    }

    /**
     * Keeps singleSelect in step with a replacement Intent. Nothing else here reacts to the
     * change.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts the parent's loadError through the main-thread executor with zero delay.
     */
    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotoFolderSelectActivity_.super.loadError();
            }

        }
        , 0);
    }

    /**
     * The parameters are final so the Runnable can capture them. The parent's body then runs on
     * the main thread even though loadImages calls it from the worker.
     */
    @Override
    void showImages(final List<PicItem> all, final Map<String, List<PicItem>> map) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PhotoFolderSelectActivity_.super.showImages(all, map);
            }

        }
        , 0);
    }

    /**
     * The task id is the one onDestroy cancels, and it runs with no delay.
     */
    @Override
    void loadImages() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PhotoFolderSelectActivity_loadImages", 0, "") {


            @Override
            public void execute() {
                try {
                    PhotoFolderSelectActivity_.super.loadImages();
                } catch (final Throwable e) {
                    // A Throwable from the query goes to the default uncaught-exception handler
                    // along with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same launch logic as a plain builder, plus a setter for the singleSelect extra.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PhotoFolderSelectActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PhotoFolderSelectActivity_.class);
        }

        /**
         * The context comes from getActivity(), so the fragment should be attached when the
         * builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PhotoFolderSelectActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PhotoFolderSelectActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts from the support fragment, then the framework fragment, then an Activity context.
         * A context that is not an Activity starts the screen without a request code, so no picks
         * come back to it.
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

        /**
         * For example, intent(context).singleSelect(true).startForResult(code) opens the picker
         * keeping only the last tapped image.
         */
        public PhotoFolderSelectActivity_.IntentBuilder_ singleSelect(boolean singleSelect) {
            return super.extra(SINGLE_SELECT_EXTRA, singleSelect);
        }

    }

}

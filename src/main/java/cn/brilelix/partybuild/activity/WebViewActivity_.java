/*
 * Extends WebViewActivity and wires up its setup at runtime. It reads launch extras into the
 * inherited fields and creates the preferences object. Once a layout is set, it binds the toolbar
 * views and then calls setToolbar and setViews. It also routes the collect menu entry to collect()
 * and moves loadError onto the main thread. The nested IntentBuilder_ is the launching side: its
 * setters store extras under the same keys that injectExtras_ reads back, so a value put with
 * _url(...) arrives in the _url field of the started activity.
 */
package cn.brilelix.partybuild.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewActivity_
        extends WebViewActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Each key is used both by the matching IntentBuilder_ setter and by injectExtras_, so the two
     * sides always agree; an intent built elsewhere must use these exact strings.
     */
    public final static String TITLE_EXTRA = "_title";
    public final static String IS_SHOW_TITLE_EXTRA = "_isShowTitle";
    public final static String URL_EXTRA = "_url";
    public final static String IMG_EXTRA = "_img";
    public final static String DATE_EXTRA = "_date";
    public final static String IS_ARTICLE_EXTRA = "_isArticle";
    public final static String ID_EXTRA = "id";
    public final static String IS_SHOW_EDIT_EXTRA = "_isShowEdit";
    /**
     * Holds this activity's view-bound listeners and fires them whenever one of the setContentView
     * overloads finishes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this activity's notifier first means the registerOnViewChangedListener call
        // inside init_ attaches to it rather than to whatever notifier was current; the old one is
        // put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so myPrefs and the extras fields are already filled
        // when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which binds the toolbar views and runs
        // setToolbar and setViews, so all view work waits until this point.
        setContentView(R.layout.activity_container);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so asking for an id whose view has
        // another type fails with ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * All three overloads notify only after the layout is in place, so onViewChanged sees the new
     * views whichever way the content is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WebViewActivity_.IntentBuilder_ intent(Context context) {
        return new WebViewActivity_.IntentBuilder_(context);
    }

    public static WebViewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WebViewActivity_.IntentBuilder_(fragment);
    }

    public static WebViewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WebViewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views are looked up in the layout just set; if that layout lacks an id, the field
        // is null when setToolbar and setViews run.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        setToolbar();
        setViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.article_menu, menu);
        // Keeps the inflated collect entry in the inherited item field so it can be reached after
        // the menu is built.
        item = menu.findItem(R.id.collect);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the collect entry is handled here; every other id, including the toolbar home
        // button, falls through to the parent.
        if (item.getItemId() == R.id.collect) {
            collect();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        // Each field is overwritten only when its key is present, so missing extras leave the
        // field defaults, or the earlier values after setIntent, unchanged.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(IS_SHOW_TITLE_EXTRA)) {
                _isShowTitle = extras_.getBoolean(IS_SHOW_TITLE_EXTRA);
            }
            if (extras_.containsKey(URL_EXTRA)) {
                _url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(IMG_EXTRA)) {
                _img = extras_.getString(IMG_EXTRA);
            }
            if (extras_.containsKey(DATE_EXTRA)) {
                _date = extras_.getString(DATE_EXTRA);
            }
            if (extras_.containsKey(IS_ARTICLE_EXTRA)) {
                _isArticle = extras_.getBoolean(IS_ARTICLE_EXTRA);
            }
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getInt(ID_EXTRA);
            }
            if (extras_.containsKey(IS_SHOW_EDIT_EXTRA)) {
                _isShowEdit = extras_.getBoolean(IS_SHOW_EDIT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras keeps the fields in step with a new intent; for example, a new intent
        // carrying only _url changes _url but keeps the old _title.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts the parent's loadError to the main thread with no delay, so it may be called from
        // background work.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebViewActivity_.super.loadError();
            }
        }, 0L);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<WebViewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment should be attached
            // when the builder is created.
            super(fragment.getActivity(), WebViewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path depends on what the builder was made from: a support fragment first,
            // then a platform fragment, then an Activity context; these three deliver the result
            // back to the starter.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is just started and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one extra and returns the builder for chaining, e.g.
         * intent(ctx)._url(u)._title(t) followed by a start call.
         */
        public WebViewActivity_.IntentBuilder_ _title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        public WebViewActivity_.IntentBuilder_ _isShowTitle(boolean isShowTitle) {
            return super.extra(IS_SHOW_TITLE_EXTRA, isShowTitle);
        }

        public WebViewActivity_.IntentBuilder_ _url(String url) {
            return super.extra(URL_EXTRA, url);
        }

        public WebViewActivity_.IntentBuilder_ _img(String img) {
            return super.extra(IMG_EXTRA, img);
        }

        public WebViewActivity_.IntentBuilder_ _date(String date) {
            return super.extra(DATE_EXTRA, date);
        }

        public WebViewActivity_.IntentBuilder_ _isArticle(boolean isArticle) {
            return super.extra(IS_ARTICLE_EXTRA, isArticle);
        }

        public WebViewActivity_.IntentBuilder_ id(int id) {
            return super.extra(ID_EXTRA, id);
        }

        public WebViewActivity_.IntentBuilder_ _isShowEdit(boolean isShowEdit) {
            return super.extra(IS_SHOW_EDIT_EXTRA, isShowEdit);
        }

    }

}

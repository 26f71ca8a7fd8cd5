package cn.brilelix.partybuild.activity.base;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Base of the screens with the app toolbar (R.id.toolbar) and its centred title text
 * (R.id.barTitle); also shows fragments in a container of the screen.
 */
@EActivity
public abstract class ToolBarBaseActivity extends BaseActivity {

    private static final long CLICK_INTERVAL = 800;

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected TextView barTitle;

    private long mLastClickTime;

    /**
     * The toolbar becomes the action bar (for the menus) with a back arrow and no own title.
     */
    @AfterViews
    protected void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setHomeButton(true);
    }

    public void setHomeButton(boolean show) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(show);
    }

    public void setBarTitle(String title, int gravity) {
        barTitle.setText(title);
        barTitle.setGravity(gravity);
    }

    public void setBarTitle() {
        barTitle.setText("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the content of the container; returns the commit id.
     */
    public int showFragment(int viewId, Fragment fragment, String tag) {
        return getSupportFragmentManager().beginTransaction().replace(viewId, fragment, tag).commit();
    }

    /**
     * As showFragment, but Back returns to the previous content.
     */
    public int showFragmentCanBackStack(int viewId, Fragment fragment, String tag) {
        return getSupportFragmentManager().beginTransaction().replace(viewId, fragment, tag)
                .addToBackStack(tag).commit();
    }

    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * True when the previous call was less than CLICK_INTERVAL ms ago (a repeated tap).
     */
    public boolean hasClick() {
        long now = System.currentTimeMillis();
        boolean repeated = now - mLastClickTime < CLICK_INTERVAL;
        mLastClickTime = now;
        return repeated;
    }
}

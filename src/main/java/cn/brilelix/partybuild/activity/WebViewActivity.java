/*
 * Shows a web page inside WebviewFragment. setViews copies the launch extras into the fragment's
 * arguments and sets either the given title or the default toolbar title. For URLs outside the
 * platform host, it replaces the date argument with the marker "CancelFavourit". A collect menu
 * item, visible only for articles, toggles between two icons through a local flag.
 */
package cn.brilelix.partybuild.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.fragment.WebviewFragment;
import cn.brilelix.partybuild.fragment.WebviewFragment_;
import cn.brilelix.partybuild.util.Loger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;

@EActivity(R.layout.activity_container)
@OptionsMenu(R.menu.article_menu)
public class WebViewActivity extends ToolBarBaseActivity {

    /**
     * These fields are filled from the launching intent's extras under their field names before
     * setViews runs.
     */
    @Extra
    String _title;
    @Extra
    String _url;
    @Extra
    String _img;
    @Extra
    int id;
    /**
     * Bound once the article menu is inflated; onPrepareOptionsMenu and collect both use it.
     */
    @OptionsMenuItem(R.id.collect)
    MenuItem item;
    @Extra
    boolean _isArticle;
    @Extra
    boolean _isShowTitle;
    @Extra
    boolean _isShowEdit;
    @Extra
    String _date;

    /**
     * Starts as true, so the first icon shown is ic_collect_light.
     */
    private boolean isCollected = true;

    @AfterViews
    void setViews() {
        if (_isShowTitle) {
            setBarTitle(_title, Gravity.CENTER);
        } else {
            setBarTitle();
        }
        WebviewFragment webviewFragment = new WebviewFragment_();
        Bundle bundle = new Bundle();
        // These argument keys must match the ones WebviewFragment reads.
        bundle.putString("_title", _title);
        bundle.putString("_url", _url);
        bundle.putString("_img", _img);
        bundle.putBoolean("_isArticle", _isArticle);
        bundle.putInt("id", id);
        Loger.d(bundle);

        // 非本平台地址的页面不支持收藏
        if (_url != null && !_url.startsWith("http://partybuild.example/")) {
            bundle.putString("_date", "CancelFavourit");
        } else {
            bundle.putString("_date", _date);
        }

        webviewFragment.setArguments(bundle);

        showFragment(R.id.container, webviewFragment, WebviewFragment.TAG);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The icon and visibility are recomputed each time the menu is prepared, and non-article
        // pages hide the item.
        item.setIcon(isCollected ? R.drawable.ic_collect_light : R.drawable.ic_collect);
        if (_isArticle) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @OptionsItem
    void collect() {
        // Only the local flag and the icon change here, and the next onPrepareOptionsMenu redraws
        // the icon from the same flag, so the two stay in step.
        isCollected = !isCollected;
        item.setIcon(isCollected ? R.drawable.ic_collect_light : R.drawable.ic_collect);


    }
}

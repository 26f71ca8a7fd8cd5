/*
 * Hosts ArticlesHomeFragment in search mode inside the container, under a centered title. The
 * fragment is built with a fixed column-list URL and is added under its own TAG.
 */
package cn.brilelix.partybuild.activity.home;

import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.fragment.articles.ArticlesHomeFragment;
import cn.brilelix.partybuild.fragment.articles.ArticlesHomeFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 按标题搜索资讯，内容为搜索模式的ArticlesHomeFragment
 */
@EActivity(R.layout.activity_container)
public class SearchActivity extends ToolBarBaseActivity {

    @AfterViews
    void setupViews() {
        setBarTitle("搜索", Gravity.CENTER);
        // isSearch(true) puts the fragment in search mode. url is the endpoint handed to the
        // fragment.
        showFragment(R.id.container, ArticlesHomeFragment_.builder()
                .url("http://portal.example/mobile/cms/getInfoPageByColumn?columnId=9828717&isParent=1")
                .isSearch(true).build(), ArticlesHomeFragment.TAG);
    }
}

/*
 * Paged article list for the page given by the url extra. loadData fetches one page on a
 * background thread, parseMessages turns the JSON reply into Article objects on the main thread,
 * and refreshView redraws the list. mArticles is the single list the adapter holds, so pages are
 * appended to it, and it is cleared only when page index 0 loads. Tapping an article opens
 * WebViewActivity_ with that article's fields.
 */
package cn.brilelix.partybuild.activity.home;

import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.home.HomeActicleAdapter;
import cn.brilelix.partybuild.data.home.Article;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 栏目的全部文章，分页
 */
@EActivity(R.layout.activity_xrecycleview)
public class MoreArticlesActivity extends XrecycleviewActivity {

    @Extra
    String url;
    // 首页栏目传 _title，首页分区的“更多”传 title
    @Extra
    String _title;
    @Extra
    String title;

    /**
     * Passed to HomeActicleAdapter by reference. Change its contents rather than assigning a new
     * list, or the adapter keeps showing the old one.
     */
    private List<Article> mArticles = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // title wins when it is non-empty. For example, with title null and _title "News", the bar
        // shows "News".
        setBarTitle(TextUtils.isEmpty(title) ? _title : title, Gravity.CENTER);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new HomeActicleAdapter(this, mArticles);
    }

    @Override
    @Background(id = "MoreArticlesActivity_loadData")
    protected void loadData() {
        String resp = NetHelper.getNoFieldPages(url, getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        // An "interrupted" reply ends the task quietly with no error state; an empty reply goes to
        // loadError instead.
        if ("interrupted".equals(resp)) {
            return;
        }
        if (TextUtils.isEmpty(resp)) {
            loadError();
            return;
        }
        parseMessages(resp);
    }

    @UiThread
    void parseMessages(String resp) {
        List<Article> articles = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(resp);
            // Any status other than 0 is taken as success. The page count and the inner data array
            // both come from the nested data object.
            if (!"0".equals(jObj.optInt("status") + "")) {
                JSONObject data = jObj.optJSONObject("data");
                if (data != null) {
                    mPageManager.setPageCount(data.optInt("pageCount"));
                    List<Article> list = new Gson().fromJson(data.optString("data"), new TypeToken<List<Article>>() {
                    }.getType());
                    if (list != null) {
                        articles.addAll(list);
                    }
                }
            } else {
                showToastInUI(jObj.optString("desc"));
            }
        } catch (JSONException e) {
            // A malformed reply shows the error state and returns before the list is touched.
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // At page index 0 the old rows are dropped even when this reply had none. For example, a
        // status 0 toast on the first page leaves the list empty.
        if (mPageManager.getPageIndex() == 0) {
            mArticles.clear();
        }
        mArticles.addAll(articles);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        Article article = (Article) obj;
        // Collects the clicked article's title, url, image and date, with _isArticle fixed to
        // true, as the extras for openActivity.
        Map<String, Object> map = new HashMap<>();
        map.put("_title", article.getTitle());
        map.put("_url", article.getUrl());
        map.put("_img", article.getImg());
        map.put("_date", article.getDate());
        map.put("_isArticle", true);
        openActivity(WebViewActivity_.class, map);
    }

    @Override
    public void onDestroy() {
        // Cancels, with interruption, any load queued or running under the loadData task id before
        // teardown continues.
        BackgroundExecutor.cancelAll("MoreArticlesActivity_loadData", true);
        super.onDestroy();
    }
}

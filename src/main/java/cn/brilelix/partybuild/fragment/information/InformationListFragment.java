/*
 * Shows one paged list of articles for a category URL passed in as _url. loadData fetches one page
 * on a background thread, sized and indexed by mPageManager. parseMenus then fills mArticles, the
 * list handed to the adapter, and refreshView shows it. A tapped article opens WebViewActivity_
 * with its title, URL, image and date. onDestroy cancels any load still running under the task id.
 */
package cn.brilelix.partybuild.fragment.information;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.home.HomeActicleAdapter;
import cn.brilelix.partybuild.data.home.Article;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class InformationListFragment extends BaseRecycleFragment {
    @FragmentArg
    String _url;

    /**
     * Passed to HomeActicleAdapter when the adapter is created. parseMenus changes this list in
     * place rather than replacing it.
     */
    private List<Article> mArticles = new ArrayList<>();

    @AfterViews
    void setViews() {
        // Leaves 8 pixels below the last item.
        xrecycleview.setPadding(0, 0, 0, 8);
        getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorF3f1f4));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new HomeActicleAdapter(getActivity(), mArticles);
    }

    @Override
    @Background(id = "InformationListFragment_loadData")
    protected void loadData() {
        String serv = NetHelper.getNoFieldPages(_url, ((BaseActivity) getActivity()).getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        // A reply of "interrupted" ends the task quietly with no error shown.
        if ("interrupted".equals(serv)) return;
        if (TextUtils.isEmpty(serv)) {
            loadError();
            return;
        }
        parseMenus(serv);
        refreshView();
    }

    @UiThread
    void parseMenus(String servData) {
        List<Article> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(servData);
            int status = json.optInt("status");
            if (!"0".equals(status + "")) {
                JSONObject data = json.optJSONObject("data");
                // Stores the total page count the server reports.
                mPageManager.setPageCount(data.optInt("pageCount"));
                String data_s = data.optString("data");
                Gson gson = new Gson();
                Type type = new TypeToken<List<Article>>() {
                }.getType();
                List<Article> parsed = gson.fromJson(data_s, type);
                if (parsed != null) {
                    list.addAll(parsed);
                }
            } else {
                showToastInUI(getActivity(), json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page index 0 replaces the list, and any later index appends, so page 1 adds to page 0's
        // items. A failed reply on page 0 therefore leaves the list empty.
        if (mPageManager.getPageIndex() == 0)
            mArticles.clear();
        mArticles.addAll(list);
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        Loger.d(item);
        Article article = (Article) item;

        // Passes the article's fields under underscore-prefixed keys to the web view screen.
        Map<String, Object> map = new HashMap<>();
        map.put("_title", article.getTitle());
        map.put("_url", article.getUrl());
        map.put("_img", article.getImg());
        map.put("_date", article.getDate());
        openActivity(WebViewActivity_.class, getActivity(), map);
    }

    @Override
    public void onDestroy() {
        // Cancels tasks under the id given on loadData; true also interrupts a request already
        // running.
        BackgroundExecutor.cancelAll("InformationListFragment_loadData", true);
        super.onDestroy();
    }
}

/*
 * Shows a paged list of articles fetched from the server and lets the user filter it by title.
 * setUpViews reads the user's ids, sets up the toolbar and wires the search box, then hands off to
 * the base class, which starts loadData and attaches HomeActicleAdapter over mArticles. loadData
 * and searchRequest fetch one page off the main thread through NetHelper, using the page size and
 * index from mPageManager, and pass the response to parseMessages. parseMessages then fills
 * mArticles on the main thread and calls refreshView. The adapter and parseMessages share
 * mArticles, so the list is changed in place and never replaced.
 */
package cn.brilelix.partybuild.fragment.articles;

import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.home.HomeActicleAdapter;
import cn.brilelix.partybuild.data.home.Article;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.toolbar_xrecycleview)
public class ArticlesHomeFragment extends BaseRecycleFragment {


    public final static String TAG=ArticlesHomeFragment.class.getName();

    /**
     * Base request address taken from the fragment arguments. Searches append "&infoTitle=" to it,
     * which assumes it already carries a query string.
     */
    @FragmentArg
    String url;
    /**
     * When true, the toolbar is hidden and loadData returns before making any request, so only
     * searchRequest fills the list.
     */
    @FragmentArg
    boolean isSearch;
    @ViewById
    LinearLayout toolbar;
    @ViewById
    TextView title;
    @ViewById
    EditText search_edit;
    @ViewById
    ImageView search_btn;


    /**
     * The same instance is handed to the adapter, so the clears and appends in parseMessages
     * become visible when refreshView calls notifyDataSetChanged.
     */
    List<Article> mArticles;

    int userId, partyMemberId;


    UserServer mUserServer;


    public ArticlesHomeFragment() {
        super();
        mArticles = new MSaveList<>();
        mUserServer = new UserServer();
    }

    @Override
    protected void setUpViews() {
        userId = mUserServer.queryUserFromRealm().getUserId();
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        super.setUpViews();
        title.setText("资讯");
        search_edit.setVisibility(View.VISIBLE);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or a KEYCODE_ENTER key event runs a
                // search. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // In search mode, the first load started by super.setUpViews has already returned without
        // a request. The list is reset to page 0, and refreshView shows the empty state until the
        // user searches.
        if (isSearch) {
            toolbar.setVisibility(View.GONE);
            xrecycleview.reset();
            mPageManager.setPageIndex(0);
            refreshView();
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new HomeActicleAdapter(getActivity(), mArticles);
    }



    @Background(id = "MoreArticlesActivity_loadData")
    @Override
    protected void loadData() {
        // A blank search box fetches url alone; otherwise the box text is appended after
        // "&infoTitle=". This way refresh and load-more keep the current filter.
        Loger.d(mPageManager.getPageIndex());
        if (isSearch) {
            return;
        }
        //加载数据
        String resp = NetHelper.getNoFieldPages(search_edit.getText().toString().trim().isEmpty() ? url : url + "&infoTitle=" + search_edit.getText().toString(), ((BaseActivity) getActivity()).getRetrofit(),
                mPageManager.getPageSize(), mPageManager.getPageIndex());
        // A response equal to "interrupted" ends the load with no error and no refresh. An empty
        // response shows the error state instead.
        if ("interrupted".equals(resp)) return;
        if (TextUtils.isEmpty(resp)) {
            loadError();
        } else {
            parseMessages(resp);
        }
    }

    @UiThread
    void parseMessages(String resp) {
        List<Article> articles = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(resp);
            // The status is compared as text. Any non-zero value is read as success with a data
            // object, while 0 shows the server's desc message as a toast.
            String status = jObj.optInt("status") + "";
            if (!"0".equals(status)) {
                JSONObject data = jObj.optJSONObject("data");
                if (data != null) {
                    // pageCount feeds the stop check in onLoadMore. data.data holds the article
                    // array, which optString returns as JSON text for Gson to parse into a
                    // List<Article>.
                    mPageManager.setPageCount(data.optInt("pageCount"));
                    String datas = data.optString("data");
                    Gson gson= new Gson();
                    List<Article> parsed = gson.fromJson(datas, new TypeToken<List<Article>>() {}.getType());
                    // A null parse result adds nothing to the batch.
                    if (parsed != null) {
                        articles.addAll(parsed);
                    }
                }
            } else {
                showToastInUI(getActivity(), jObj.optString("desc"));
            }
        } catch (JSONException e) {
            // A malformed response goes through loadError and skips the list update. On a later
            // page, loadError also steps the page index back.
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // Page 0 replaces the list and later pages append. After a failure status the batch is
        // empty, so on page 0 the list ends up empty.
        if (mPageManager.getPageIndex() == 0) {
            mArticles.clear();
        }
        mArticles.addAll(articles);
        refreshView();
    }

    /**
     * Opens the article in WebViewActivity_, passing its title, its address and an _isArticle flag
     * of true as extras. obj must be an Article or the cast fails.
     */
    @Override
    public void onAdapterItemClickListen(Object obj) {
        super.onAdapterItemClickListen(obj);
        Article article = (Article) obj;
        Map<String,Object> map = new HashMap<>();
        map.put("_title",article.getTitle());
        map.put("_url",article.getUrl());
        map.put("_isArticle",true);
        openActivity(WebViewActivity_.class, getActivity(), map);
    }


    void search() {
        // Hides the keyboard and restarts at page 0 before loading, so the results replace the
        // list instead of being appended.
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search_edit.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        xrecycleview.reset();
        mPageManager.setPageIndex(0);
        // A blank box falls back to loadData, which returns without a request in search mode. Any
        // other text goes through searchRequest.
        if(search_edit==null||search_edit.getText().toString().trim().equals("")){
            loadData();
        }else{
            searchRequest();
        }
    }

    /**
     * Fetches the current page filtered by title, with the box text percent-encoded by Uri.encode.
     * Unlike loadData, it runs whether or not isSearch is set. Its result goes through the same
     * interrupted, empty and parse handling.
     */
    @Background(id = "MoreArticlesActivity_loadData2")
    void searchRequest(){
        String resp = NetHelper.getNoFieldPages(url + "&infoTitle=" + Uri.encode(search_edit.getText().toString()), ((BaseActivity) getActivity()).getRetrofit(),
                mPageManager.getPageSize(), mPageManager.getPageIndex());
        if ("interrupted".equals(resp)) return;
        if (TextUtils.isEmpty(resp)) {
            loadError();
        } else {
            parseMessages(resp);
        }
    }
}

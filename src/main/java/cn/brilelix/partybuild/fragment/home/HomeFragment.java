/*
 * Builds the home screen list in stages. loadData fetches the index on a background task, and
 * parseMessages turns it into sections in mHomeDataList on the UI thread. loadNoticeData then
 * fetches notices for today's month and day, and parseNoticeMessages inserts them as one more
 * section. mHomeDataList is the adapter's own list, so each change shows after refreshView.
 * Navigation entries are synced to local storage and split between the static
 * Article.selectedArticleList and Article.unselectedArticleList. A click opens a screen chosen by
 * title or a web view for the article URL, and onDestroy cancels pending work by id.
 */
package cn.brilelix.partybuild.fragment.home;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.MainActivity;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.activity.home.ScanActivity_;
import cn.brilelix.partybuild.activity.home.SearchActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.home.HomeAdapter;
import cn.brilelix.partybuild.data.ColumnsManger;
import cn.brilelix.partybuild.data.home.Article;
import cn.brilelix.partybuild.data.home.HomeData;
import cn.brilelix.partybuild.data.home.HomeNotice;
import cn.brilelix.partybuild.data.server.ArticleServer;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseRecycleFragment {

    public static final String TAG = HomeFragment.class.getName();
    /**
     * Passed to HomeAdapter in setBaAdapter. parseMessages replaces its contents and
     * parseNoticeMessages inserts into it, both on the UI thread, and the list redraws only after
     * refreshView.
     */
    List<HomeData> mHomeDataList = new ArrayList<>();

    @AfterViews
    void setViews() {
        // Runs once the subclass has bound the views and called setUpViews, so title is non-null
        // here.
        Loger.d("HomeFragment");
        setTitle();
        setNoMoreFooter();
    }

    /**
     * Bound by the subclass in onViewChanged and set to null again in onDestroyView.
     */
    @ViewById
    TextView title;

    void setTitle() {
        title.setText("主页");
    }

    @Click(R.id.toolbar_right)
    void search() {
        startActivity(new Intent(getActivity(), SearchActivity_.class));
    }

    @Click(R.id.qr_code)
    void scan() {
        startActivity(new Intent(getActivity(), ScanActivity_.class));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new HomeAdapter(getActivity(), mHomeDataList);
    }


    /**
     * Must run on the UI thread because it changes the adapter's list. A status of 0, which optInt
     * also returns when the key is missing, drops the notices with no message.
     */
    @UiThread
    void parseNoticeMessages(String servData) {
        JSONObject status = null;
        try {
            status = new JSONObject(servData);
            if ("0".equals(status.optInt("status") + "")) {
                return;
            }
            String notices = status.optString("data");
            if (notices != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<HomeNotice>>() {
                }.getType();
                List<HomeNotice> result = gson.fromJson(notices, type);
                List<Article> temp = new ArrayList<>();
                if (result != null && result.size() > 0) {
                    // Each notice becomes a bare Article with id, title and URL; the title loses
                    // its leading blanks through trimStart.
                    for (HomeNotice noticeArticle : result) {
                        Article article = new Article();
                        article.setId(noticeArticle.getId());
                        article.setTitle(trimStart(noticeArticle.getTitle()));
                        article.setUrl(noticeArticle.getToUrl());
                        temp.add(article);
                    }
                }

                // Inserted after the first two sections that parseMessages built (or the only one).
                // parseMessages was queued on the UI thread before the notice request started, so
                // it has already filled the list.
                if (mHomeDataList.size() > 0) {
                    // With 5 sections the notices go to index 2; with 1 section they go to index
                    // 1, the end. A null or empty reply still inserts a section tagged 4 with an
                    // empty list.
                    mHomeDataList.add(Math.min(2, mHomeDataList.size()), new HomeData(temp, 4));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops leading characters whose code is at or below a space, which covers spaces, tabs and
     * line breaks, and keeps the rest. Example: two spaces and a tab before News gives begin 3 and
     * returns News; three spaces give begin 3, past end 2, and return an empty string. Null or
     * empty input is returned unchanged.
     */
    public String trimStart(String mystr) {
        if (TextUtils.isEmpty(mystr))
            return mystr;
        char[] str_array = mystr.toCharArray();
        int begin = 0;
        int end = str_array.length - 1;
        while (begin <= end && str_array[begin] <= ' ')
            begin++;
        // Nothing to drop, so the same string comes back without a copy.
        if (begin == 0)
            return mystr;
        else if (begin > end)
            return "";
        else
            return mystr.substring(begin);
    }

    /**
     * Uses the same id as loadData, so the single cancelAll in onDestroy also stops it. It is
     * started only from loadData, after the index reply was non-empty.
     */
    @Background(id = "HomeFragment_loadData")
    void loadNoticeData() {
        Map<String, Object> params = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        // Today's date in month-day form, e.g. March 5 becomes 03-05, is the only query parameter.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        String date = formatter.format(calendar.getTime());
        params.put("OccurMonthAndDay", date);
        String content = NetHelper.getByFieldMap("http://app.example/mobile/bigEvent/getBigEventPage", ((BaseActivity) getActivity()).getRetrofit(), params);

        // The reply "interrupted" ends the task with no UI change; an empty reply goes to
        // loadError instead.
        if ("interrupted".equals(content)) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            loadError();
        } else {
            // parseNoticeMessages and refreshView are both posted to the UI queue in this order,
            // so the redraw sees the inserted section.
            parseNoticeMessages(content);
            refreshView();
        }
    }

    @Override
    @Background(id = "HomeFragment_loadData")
    protected void loadData() {
        //    appIndex
        String result = NetHelper.getNoField("http://app.example/mobile/frontIndex/getAppIndex?isIndex=0&pid=9828717&isParent=1", ((BaseActivity) getActivity()).getRetrofit());
        if ("interrupted".equals(result)) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            loadError();
        } else {
            parseMessages(result);
            refreshView();
            loadNoticeData();
        }
    }

    /**
     * Builds the new sections in a local list and swaps them in at the end. A status of 0 or a
     * JSON error still clears mHomeDataList and leaves only the sections built before the failure.
     * The id lets onDestroy drop a post still waiting in the UI queue.
     */
    @UiThread(id = "parseMessages")
    void parseMessages(String servData) {
        List<HomeData> homeDatas = new ArrayList<>();
        JSONObject status = null;
        try {
            status = new JSONObject(servData);
            if ("0".equals(status.optInt("status") + "")) {
                showToastInUI(getActivity(), status.optString("desc"));
            } else {
                String result = status.optString("data");
                if (result != null) {
                    JSONObject statusArticleNav = new JSONObject(result);
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Article>>() {
                    }.getType();
                    // The picture section, tagged 2, is added only when its parsed list has at
                    // least one entry.
                    String appPicture = statusArticleNav.optString("appPicture").trim();
                    if (StringUtil.isNotNull(appPicture)) {
                        List<Article> result_appPicture = gson.fromJson(appPicture, type);
                        if (result_appPicture.size() > 0) {
                            homeDatas.add(new HomeData(result_appPicture, 2));
                        }
                    }

                    //获取导航栏标题
                    String appNav = statusArticleNav.optString("appNav").trim();
                    if (StringUtil.isNotNull(appNav)) {
                        List<Article> result_appNav = gson.fromJson(appNav, type);
                        for (Article article : result_appNav) {
                            // Each nav article gets its drawable from ColumnsManger by title and
                            // the loginType 1, which is also the key used to count, store and read
                            // them back below.
                            article.setImgRes(getImgRes(article.getTitle()));
                            article.setLoginType(1);
                        }

                        Map<String, Object> stringObjectMap = new HashMap<>();
                        stringObjectMap.put("loginType", 1);
                        // If no loginType 1 articles are stored yet, they are added; otherwise the
                        // stored ones are updated. The stored copies are then read back so their
                        // checked flags drive the split below.
                        if (((MainActivity) getActivity()).getArticleServer().queryArticlesCount(stringObjectMap) == 0) {
                            ((MainActivity) getActivity()).getArticleServer().addArticlesToRealms(result_appNav);
                        } else {
                            ((MainActivity) getActivity()).getArticleServer().updateRealmData(result_appNav, stringObjectMap);
                        }

                        List<Article> articlesFromRealm = ((MainActivity) getActivity()).getArticleServer().queryArticlesFromRealm(stringObjectMap);

                        List<Article> home_Data = new ArrayList<>();
                        for (Article article : articlesFromRealm) {
                            article.setImgRes(getImgRes(article.getTitle()));
                            if (article.isChecked()) {
                                // The lists are static and keep their contents across calls, so an
                                // article that isInList reports as present is skipped. Only 7
                                // checked articles fit in selectedArticleList. A further checked
                                // one is set unchecked in storage and put in
                                // unselectedArticleList; for example, with 7 already selected, an
                                // eighth checked article ends up unselected.
                                if (!ArticleServer.isInList(Article.selectedArticleList, article)) {
                                    if (Article.selectedArticleList.size() < 7) {
                                        Article.selectedArticleList.add(article);
                                    } else {
                                        if (!ArticleServer.isInList(Article.unselectedArticleList, article)) {
                                            Map<String, Object> updateMap = new HashMap<>();
                                            updateMap.put("title", article.getTitle());
                                            updateMap.put("loginType", 1);
                                            ((MainActivity) getActivity()).getArticleServer().updateArticle("setChecked", false, boolean.class, updateMap);
                                            Article.unselectedArticleList.add(article);

                                        }
                                    }
                                }
                            } else {
                                // Unchecked articles go to unselectedArticleList, at most once.
                                if (!ArticleServer.isInList(Article.unselectedArticleList, article)) {
                                    Article.unselectedArticleList.add(article);
                                }
                            }
                        }

                        // The nav section, tagged 1, holds the selected articles in list order and
                        // then one fixed entry with the ic_all drawable.
                        for (Article article : Article.selectedArticleList) {
                            home_Data.add(article);
                        }

                        Article partyImportantGuide = new Article("全部", R.drawable.ic_all);
                        home_Data.add(partyImportantGuide);

                        homeDatas.add(new HomeData(home_Data, 1));
                    }

                    // 获取常闻要事
                    String info_conmon = statusArticleNav.optString("infoListByColumn").trim();
                    if (StringUtil.isNotNull(info_conmon)) {
                        // Column sections arrive already shaped as HomeData and are appended after
                        // the picture and nav sections.
                        List<HomeData> result_info_conmon_data = gson.fromJson(info_conmon,
                                new TypeToken<List<HomeData>>() {
                                }.getType());
                        homeDatas.addAll(result_info_conmon_data);
                    }

                }
            }

        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // The list is replaced in one step on the UI thread, so the adapter never sees a
        // half-built list.
        mHomeDataList.clear();
        mHomeDataList.addAll(homeDatas);
    }

    private int getImgRes(String title) {
        return ColumnsManger.getInstance().getImage(getActivity(), title);
    }

    @Override
    public void onAdapterItemClickListen(Object data) {
        super.onAdapterItemClickListen(data);
        // data must be an Article. ColumnsManger chooses a screen class from the title and from
        // whether the stored user's type equals PartyMemberSystem. If it returns one, that screen
        // opens with its bundle plus _title. Otherwise an article with a URL opens in
        // WebViewActivity_ with title, URL, image, date and _isArticle. With neither a class nor a
        // URL, the click does nothing.
        Article article = (Article) data;
        Class clazz = ColumnsManger.getInstance().getClass(article.getTitle(), new UserServer().queryUserFromRealm().getUserType().equals("PartyMemberSystem"));
        Map<String, Object> bundle = ColumnsManger.getInstance().getBundle(article.getTitle());
        bundle.put("_title", article.getTitle());
        if (clazz != null) {
            openActivity(clazz, getActivity(), bundle);
        } else if (!TextUtils.isEmpty(article.getUrl())) {
            Map<String, Object> extraData = new HashMap<>();
            extraData.put("_title", article.getTitle());
            extraData.put("_url", article.getUrl());
            extraData.put("_img", article.getImg());
            extraData.put("_date", article.getDate());
            extraData.put("_isArticle", true);
            openActivity(WebViewActivity_.class, getActivity(), extraData);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These ids match the ones on loadData, loadNoticeData and parseMessages. true lets a running request be
        // interrupted.
        BackgroundExecutor.cancelAll("HomeFragment_loadData",true);
        // Only parseMessages is posted with an id. Posts of parseNoticeMessages, refreshView and
        // loadError use the empty id and are not cancelled here.
        UiThreadExecutor.cancelAll("parseMessages");
    }
}

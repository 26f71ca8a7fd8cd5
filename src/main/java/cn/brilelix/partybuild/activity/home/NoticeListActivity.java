/*
 * Paged list of HomeNotice items under a fixed centered title. loadData fetches a page on a
 * background thread. parseMessages builds the notices on the main thread, sets the page count from
 * how full the page was, and refreshes the view. list is the instance given to NoticeListAdapter,
 * so it is cleared on page 0 and appended to afterwards.
 */
package cn.brilelix.partybuild.activity.home;

import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.home.NoticeListAdapter;
import cn.brilelix.partybuild.data.home.HomeNotice;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红色记忆（大事记）列表，分页加载，点击打开详情页
 */
@EActivity(R.layout.activity_xrecycleview)
public class NoticeListActivity extends XrecycleviewActivity {

    private List<HomeNotice> list = new ArrayList<>();

    @AfterViews
    void setupViews() {
        setBarTitle("红色记忆", Gravity.CENTER);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new NoticeListAdapter(this, list);
    }

    @Override
    @Background(id = "NoticeListActivity_loadData")
    protected void loadData() {
        String serv = NetHelper.getNoFieldPages("http://app.example/mobile/bigEvent/getBigEventPage", getRetrofit(),
                mPageManager.getPageSize(), mPageManager.getPageIndex());
        // An "interrupted" reply ends quietly; an empty one shows the error state.
        if ("interrupted".equals(serv)) return;
        if (TextUtils.isEmpty(serv)) {
            loadError();
            return;
        }
        parseMessages(serv);
    }

    @UiThread
    void parseMessages(String servData) {
        // notices stays empty on status 0 or on a parse error, and its size drives the page count.
        // For example, with page size 10 at index 2, ten rows give a count of 3 and seven rows
        // give 2.
        List<HomeNotice> notices = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(servData);
            // Any status other than 0 counts as success; here the array sits directly under the
            // top-level data key.
            if (!"0".equals(json.optInt("status") + "")) {
                List<HomeNotice> parsed = (List<HomeNotice>) new Gson().fromJson(json.optString("data"), new TypeToken<List<HomeNotice>>() {
                }.getType());
                if (parsed != null) {
                    notices.addAll(parsed);
                }
            } else {
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException | JsonSyntaxException e) {
            // A parse error does not stop the method: it still falls through to the page-count and
            // refresh steps, with no new rows.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // 返回整页时可能还有下一页
        mPageManager.setPageCount(mPageManager.getPageIndex() + (notices.size() < mPageManager.getPageSize() ? 0 : 1));
        if (mPageManager.getPageIndex() == 0) {
            list.clear();
        }
        list.addAll(notices);
        refreshView();
    }
}

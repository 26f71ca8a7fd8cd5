/*
 * Lists the blessings the user received, page by page, and marks an unread one as read when it is
 * tapped. loadData fetches one page off the UI thread, and parseMessages parses it on the UI
 * thread into the shared list shown by MyAnniversaryAdapter. A tap on an unread item sends its id
 * through read, and parseRead flips the item's readStatus to 1 locally once the server accepts.
 */
package cn.brilelix.partybuild.activity.anniversary;

import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.anniversary.MyAnniversaryAdapter;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.anniversary.ReceivedBlessing;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我收到的祝福，点击未读的祝福标记为已读
 */
@EActivity(R.layout.activity_xrecycleview)
public class MyAnniversaryActivity extends XrecycleviewActivity {

    /**
     * Handed to the adapter in setBaAdapter. parseMessages only clears and fills it in place and
     * never assigns a new list, so refreshView shows its current content.
     */
    private List<ReceivedBlessing> list = new ArrayList<>();

    @AfterViews
    void setupViews() {
        setBarTitle("我的祝福", Gravity.CENTER);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MyAnniversaryAdapter(this, list);
    }

    @Override
    @Background(id = "MyAnniversaryActivity_loadData")
    protected void loadData() {
        // Page size and index come from mPageManager, so the same call serves the first load and
        // later pages.
        String result = NetHelper.getNoFieldPages("http://partybuild.example/mobile/blessing/getPersonalBlessingList", getRetrofit(),
                mPageManager.getPageSize(), mPageManager.getPageIndex());
        // An "interrupted" result ends quietly without an error toast. An empty result is shown as
        // a load error.
        if ("interrupted".equals(result)) return;
        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }
        parseMessages(result);
    }

    @UiThread
    void parseMessages(String result) {
        List<ReceivedBlessing> blessings = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(result);
            // optInt gives 0 for a missing status, so status 1 parses the page and both status 0
            // and no status show the server's desc.
            if (!"0".equals(json.optInt("status") + "")) {
                JSONObject data = json.optJSONObject("data");
                mPageManager.setPageCount(data.optInt("pageCount"));
                List<ReceivedBlessing> parsed = new Gson().fromJson(data.optString("data"), new TypeToken<List<ReceivedBlessing>>() {
                }.getType());
                if (parsed != null) {
                    blessings.addAll(parsed);
                }
            } else {
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // Page 0 replaces the list and later pages append to it. This also runs after a status-0
        // reply, which leaves page 0 empty.
        if (mPageManager.getPageIndex() == 0) {
            list.clear();
        }
        list.addAll(blessings);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        ReceivedBlessing blessing = (ReceivedBlessing) obj;
        // Items with readStatus other than 0 are ignored, so a tap sends a request only for an
        // unread blessing.
        if (blessing.getReadStatus() == 0) {
            read(blessing);
        }
    }

    @Background
    void read(ReceivedBlessing blessing) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", blessing.getId());
        String result = NetHelper.getByFieldMap("http://partybuild.example/mobile/blessing/changeReadStatus", getRetrofit(), params);
        if ("interrupted".equals(result)) return;
        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }
        parseRead(result, blessing);
    }

    @UiThread
    void parseRead(String result, ReceivedBlessing blessing) {
        try {
            JSONObject json = new JSONObject(result);
            if (!"0".equals(json.optInt("status") + "")) {
                // The item is changed in place and the adapter redrawn, without reloading the
                // page.
                blessing.setReadStatus(1);
                mBaseAdapter.notifyDataSetChanged();
            } else {
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            // A bad reply here is only logged. The item stays unread and no toast is shown.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}

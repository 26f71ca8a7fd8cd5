/*
 * Review screen for micro wishes. It pages through the list served at the _url argument and lets
 * an admin decide on each entry. loadData fetches a page in the background, and parseMessages
 * merges it into mWishes on the UI thread. Each decision sends the wish id and decision code in a
 * second background call. Its reply either shows the server's desc text or triggers onRefresh.
 */
package cn.brilelix.partybuild.admin.fragment.wish;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.voluntaryservice.wish.MicroWishAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.MicroWish;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微心愿审核：分页列出 _url 给出的心愿，点一条可审核通过（1）或不通过（2），审核后刷新列表。
 */
@EFragment(R.layout.xrecycleview)
public class SysMicroWishCheckFragment extends BaseRecycleFragment {
    List<MicroWish> mWishes = new MSaveList<>();
    /**
     * Endpoint for the list, taken from the fragment arguments. Page size and index are passed to
     * it through NetHelper.getNoFieldPages.
     */
    @FragmentArg
    String _url;

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MicroWishAdapter(getActivity(), mWishes);
    }

    @Override
    public void onAdapterItemClickListen(Object data) {
        // The wish is captured as final so both dialog buttons send the same wishId.
        final MicroWish wish = (MicroWish) data;
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确认审核")
                .setPositiveButton("通过", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        approveMicroWish(wish.getWishId(), 1);
                    }
                })
                .setNegativeButton("不通过", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        approveMicroWish(wish.getWishId(), 2);
                    }
                })
                .show();
    }

    @Background(id = "SysMicroWishCheckFragment_loadData")
    @Override
    protected void loadData() {
        String servData = NetHelper.getNoFieldPages(_url, ((BaseActivity) getActivity()).getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
        // A reply of "interrupted" stops quietly, while an empty reply goes to loadError.
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
        } else {
            parseMessages(servData);
        }
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject json = new JSONObject(servData);
            // A missing status reads as 0 through optInt and is treated as failure. The desc text
            // is shown and the list is left as is, without refreshView.
            if ("0".equals("" + json.optInt("status"))) {
                showToastInUI(getActivity(), json.optString("desc"));
                return;
            }
            JSONObject data = json.optJSONObject("data");
            mPageManager.setPageCount(data.optInt("pageCount"));
            List<MicroWish> list = new Gson().fromJson(data.optString("data"), new TypeToken<List<MicroWish>>() {}.getType());
            // Page 0 replaces the rows and later pages append. On page 0, a null list from Gson
            // leaves the rows cleared.
            if (mPageManager.getPageIndex() == 0) {
                mWishes.clear();
            }
            if (list != null) {
                mWishes.addAll(list);
            }
            refreshView();
        } catch (JSONException e) {
            // Parse errors are only logged here, so the list and its loading state stay unchanged.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Background(id = "SysMicroWishCheckFragment_approveMicroWish")
    void approveMicroWish(int wishId, int isApprove) {
        Map<String, Object> map = new HashMap<>();
        map.put("wishId", wishId);
        map.put("isApprove", isApprove);
        // Sends wishId and isApprove to the approve endpoint. An empty reply is reported through
        // loadError, the same as a failed page load.
        String servData = NetHelper.getByFieldMap(Constants.approveMicroWish, ((BaseActivity) getActivity()).getRetrofit(), map);
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
        } else {
            parseResult(servData);
        }
    }

    @UiThread
    void parseResult(String servData) {
        try {
            JSONObject json = new JSONObject(servData);
            if ("0".equals("" + json.optInt("status"))) {
                showToastInUI(getActivity(), json.optString("desc"));
            } else {
                // On success the base class's onRefresh runs, so the list is fetched again.
                onRefresh();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}

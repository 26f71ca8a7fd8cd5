/*
 * Shows a paged list of micro wishes fetched from the server and lets the user claim one that is
 * still unclaimed. loadData runs on a background thread and sends queryParams plus the current
 * page index. It hands the raw response to parseMessages on the UI thread, which fills
 * mMicroWishes and refreshes the list. Tapping an "UnClaim" item opens a confirm dialog, whose
 * positive button calls claim in the background; parseClaim then toasts the server's desc and
 * reloads on success. Subclasses change the title, adapter and query filter through the protected
 * hooks.
 */
package cn.brilelix.partybuild.activity.voluntaryservice.wish;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.voluntaryservice.wish.MicroWishAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.MicroWish;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认领心愿：审核通过的微心愿列表，点未认领的心愿可认领
 */
@EActivity(R.layout.activity_xrecycleview)
public class MicroWishActivity extends XrecycleviewActivity {

    /**
     * The adapter from setBaAdapter is built on this same list instance, so parseMessages changes
     * it in place and never reassigns it.
     */
    List<MicroWish> mMicroWishes = new MSaveList<>();

    @Override
    protected void setUpViews() {
        // Goes through the overridable getBarTitle, so a subclass changes only the title text and
        // keeps the rest of the setup.
        setBarTitle(getBarTitle(), Gravity.CENTER);
        super.setUpViews();
    }

    protected String getBarTitle() {
        return "认领心愿";
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MicroWishAdapter(this, mMicroWishes);
    }

    /**
     * 列表查询条件，MyWishActivity 只查自己发布的
     */
    protected Map<String, Object> queryParams() {
        // A new mutable map is needed on every call, because loadData adds pageIndex to whatever
        // this returns.
        return new HashMap<>();
    }

    @Override
    @Background(id = "MicroWishActivity_loadData")
    protected void loadData() {
        Map<String, Object> params = queryParams();
        // When the page index is 0, parseMessages clears the list before appending, so page 0
        // replaces the list and later pages extend it.
        params.put("pageIndex", mPageManager.getPageIndex());
        String servData = NetHelper.getByFieldMap("http://partybuild.example/mobile/microWish/getMicroWishPage", getRetrofit(), params);
        // An "interrupted" result is dropped without calling loadError, for example after
        // onDestroy has cancelled this task.
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<MicroWish> temp = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt gives 0 when status is missing or not numeric, and the value is compared as a
            // string. Any non-zero status takes the data branch; 0 only toasts desc and leaves
            // temp empty.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                JSONObject data = jsonObject.optJSONObject("data");
                // The nested data object carries pageCount and a second "data" field holding the
                // item array as a JSON string, which Gson turns into MicroWish objects.
                mPageManager.setPageCount(data.optInt("pageCount"));
                List<MicroWish> parsed = new Gson().fromJson(data.optString("data"), new TypeToken<List<MicroWish>>() {
                }.getType());
                // Gson yields null for empty input such as a missing field read with optString, so
                // nothing is added in that case.
                if (parsed != null) {
                    temp.addAll(parsed);
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            // On malformed JSON, the method reports a load error and returns before the list is
            // touched, so the items already shown stay.
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // Example: with 3 old items and 5 parsed, page 0 ends with 5 items and page 1 ends with 8.
        // A status-0 reply on page 0 clears the list, because temp is empty.
        if (mPageManager.getPageIndex() == 0) {
            mMicroWishes.clear();
        }
        mMicroWishes.addAll(temp);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        final MicroWish wish = (MicroWish) o;
        // Only the exact status "UnClaim" opens the dialog; taps on items with any other status do
        // nothing.
        if (!"UnClaim".equals(wish.getWishStatus())) return;
        new AlertDialog.Builder(this)
                .setMessage("确定认领心愿“" + wish.getWishTitle() + "”吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("认领", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // wish is final so the listener can capture it, and the network call
                        // itself runs off the UI thread.
                        claim(wish.getWishId());
                    }
                }).show();
    }

    @Background(id = "MicroWishActivity_claim")
    void claim(int wishId) {
        Map<String, Object> params = new HashMap<>();
        params.put("wishId", wishId);
        // Claiming sends the wish id with the new status "Claim" to the update endpoint.
        params.put("wishStatus", "Claim");
        String servData = NetHelper.postByFieldMap("http://partybuild.example/mobile/microWish/updateMicroWish", getRetrofit(), params);
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseClaim(servData);
    }

    @UiThread
    void parseClaim(String servData) {
        try {
            JSONObject jsonObject = new JSONObject(servData);
            showToastInUI(jsonObject.optString("desc"));
            // Same status rule as parseMessages: a non-zero status triggers reload, so the claimed
            // wish appears with its new status. The desc toast is shown whatever the status.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                reload();
            }
        } catch (JSONException e) {
            // A parse failure is only logged: no toast and no reload.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both tasks by the ids given in the @Background annotations, interrupting one
        // that is running, before the activity is torn down.
        BackgroundExecutor.cancelAll("MicroWishActivity_loadData", true);
        BackgroundExecutor.cancelAll("MicroWishActivity_claim", true);
        super.onDestroy();
    }
}

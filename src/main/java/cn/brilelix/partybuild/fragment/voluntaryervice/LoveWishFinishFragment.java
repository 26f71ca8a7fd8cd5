/*
 * Shows wish statistics, a completion rate and three totals, fetched from the _url argument.
 * setViews resets the rate view to 0 and starts loadData, which runs on a background thread.
 * loadData passes any reply that is neither empty nor "interrupted" to parseMessages on the UI
 * thread. parseMessages writes the rate into the rate view and the claim, finish and wish totals
 * into three text views, or shows the server's desc when status is 0. onDestroy cancels any
 * pending load by its task id.
 */
package cn.brilelix.partybuild.fragment.voluntaryervice;

import android.text.TextUtils;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.fragment.base.BaseFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.WishAchievementRateView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱心许愿 完成率统计
 */
@EFragment(R.layout.fragment_love_wish_finish)
public class LoveWishFinishFragment extends BaseFragment {

    /**
     * fragment url
     */
    @FragmentArg
    String _url;

    @ViewById(R.id.rate)
    WishAchievementRateView mWishAchievementRateView;

    @ViewById(R.id.claim_count)
    TextView claimCount;

    @ViewById(R.id.banjie_count)
    TextView banjieCount;

    @ViewById(R.id.wish_count)
    TextView wishCount;

    @AfterViews
    void setViews() {
        // Starts from 0 so the rate view shows a defined value until the reply arrives; the load
        // begins here, once for each created view.
        mWishAchievementRateView.setRate(0);
        loadData();
    }

    @Background(id = "LoveWishFinishFragment_loadData")
    void loadData() {
        // The hosting activity must be a BaseActivity; its Retrofit instance runs the synchronous
        // request.
        String result = NetHelper.getNoField(_url, ((BaseActivity) getActivity()).getRetrofit());
        // "interrupted" marks a cancelled request and is ignored, while an empty reply goes to
        // loadError.
        if ("interrupted".equals(result))
            return;
        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }
        parseMessages(result);
    }

    @UiThread
    void parseMessages(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optInt("status") + "";
            // optInt yields 0 when status is absent, so such a reply shows desc instead of
            // statistics.
            if (!"0".equals(status)) {
                JSONObject data = jsonObject.optJSONObject("data");
                // rate ends with a unit character, e.g. "%"
                String rate = data.optString("rate");
                if (!TextUtils.isEmpty(rate)) {
                    // Example: "75%" becomes "75" and sets the rate to 75.0.
                    mWishAchievementRateView.setRate(Float.valueOf(rate.substring(0, rate.length() - 1)));
                }
                // optInt yields 0 for a missing count, so the text view then shows "0".
                claimCount.setText(data.optInt("claimTotalNums") + "");
                banjieCount.setText(data.optInt("finishTotalNums") + "");
                wishCount.setText(data.optInt("wishTotalNums") + "");
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException jsonEx) {
            Loger.e("json parse error-->>" + jsonEx.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Cancels with interruption before the base teardown runs.
        BackgroundExecutor.cancelAll("LoveWishFinishFragment_loadData", true);
        super.onDestroy();
    }
}

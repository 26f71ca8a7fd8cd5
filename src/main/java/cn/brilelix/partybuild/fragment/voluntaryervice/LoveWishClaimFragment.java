/*
 * Shows a claim list fetched from the _url argument. loadData runs on a background thread and
 * returns silently on "interrupted". It calls loadError on an empty reply and otherwise calls
 * parseMessages and then refreshView, both annotated to run on the UI thread. parseMessages
 * rebuilds two lists that the adapter received by reference: mTopThree holds up to three leading
 * entries, and mLoveWishClaims holds a marker entry followed by the rest. onDestroy cancels the
 * pending load by its task id.
 */
package cn.brilelix.partybuild.fragment.voluntaryervice;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.voluntaryservice.love.LoveWishClaimAdapter;
import cn.brilelix.partybuild.data.voluntaryservice.LoveVolTime;
import cn.brilelix.partybuild.data.voluntaryservice.LoveWishClaim;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱心许愿 认领列表
 */
@EFragment(R.layout.xrecycleview)
public class LoveWishClaimFragment extends BaseRecycleFragment {

    /**
     * fragment url
     */
    @FragmentArg
    String _url;

    //前3名
    private List<LoveWishClaim> mTopThree = new ArrayList<>();
    //前3名之外的数据
    private List<LoveWishClaim> mLoveWishClaims = new ArrayList<>();

    /**
     * Runs once the list view is bound, so xrecycleview is non-null here; it runs again, with a
     * new xrecycleview, each time a view is created.
     */
    @AfterViews
    void setViews() {
        setNoMoreFooter();
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL).setSpace(2).setStepPosition(0, 1).setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorEaeaea));
        xrecycleview.addItemDecoration(myDividerItemDecoration);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter keeps these two list instances, which is why parseMessages clears and
        // refills them in place instead of assigning new lists.
        return new LoveWishClaimAdapter(getActivity(), mLoveWishClaims, mTopThree);
    }

    @Override
    @Background(id = "LoveWishClaimFragment_loadData")
    protected void loadData() {
        // The hosting activity must be a BaseActivity; the request runs synchronously through its
        // Retrofit instance, which is why this body runs on the background executor.
        String result = NetHelper.getNoField(_url, ((BaseActivity) getActivity()).getRetrofit());
        // Treated as a cancelled request, so it shows no error and does no refresh.
        if ("interrupted".equals(result))
            return;
        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }
        // Both calls are posted to the UI thread in this order, so the lists are rebuilt before
        // refreshView redraws them.
        parseMessages(result);
        refreshView();
    }

    @UiThread
    void parseMessages(String result) {
        List<LoveWishClaim> temp = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt yields 0 when status is missing or not a number, so such replies take the
            // failure branch and show desc.
            String status = jsonObject.optInt("status") + "";
            if (!"0".equals(status)) {
                String str = jsonObject.optString("data");
                if (str != null) {
                    Gson gson = new Gson();
                    Collection<? extends LoveWishClaim> parsed = gson.fromJson(str, new TypeToken<List<LoveWishClaim>>() {
                    }.getType());
                    // Gson can return null, for example for an empty data string, and then nothing
                    // is added.
                    if (parsed != null)
                        temp.addAll(parsed);
                }
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException jsonEx) {
            // After a parse error temp stays empty and the code below still runs, which clears
            // both lists.
            Loger.e("json parse error-->>" + jsonEx.getMessage());
        } catch (JsonParseException gsonEx) {
            Loger.e("json parse error-->>" + gsonEx.getMessage());
        }

        mLoveWishClaims.clear();

        if (!temp.isEmpty()) {
            // The marker entry built from LoveVolTime.TOP_THREE_ID is added only when there is
            // data, so an empty reply leaves both lists empty.
            mLoveWishClaims.add(new LoveWishClaim(LoveVolTime.TOP_THREE_ID));
        }

        mTopThree.clear();
        // Example: for entries A,B,C,D,E, mTopThree becomes B,A,C because the second entry is
        // moved to the front, and mLoveWishClaims becomes marker,D,E. With two entries mTopThree
        // is B,A.
        for (int i = 0; i < temp.size(); i++) {
            if (i < 3) {
                if (i == 1) {
                    mTopThree.add(0, temp.get(i));
                } else {
                    mTopThree.add(temp.get(i));
                }
            } else {
                mLoveWishClaims.add(temp.get(i));
            }
        }
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        Loger.d(item);
    }

    /**
     * Cancels with interruption before the base teardown, so a running load stops together with
     * the fragment.
     */
    @Override
    public void onDestroy() {
        BackgroundExecutor.cancelAll("LoveWishClaimFragment_loadData", true);
        super.onDestroy();
    }
}

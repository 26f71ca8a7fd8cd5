/*
 * Shows the online-learning points ranking as a group of top entries followed by the rest in a
 * recycler list. loadData fetches the whole ranking, with no parameters, on a background thread
 * and passes the reply to parseMessages on the UI thread. parseMessages splits the rows between
 * mTopThree and mLearningIntegrals, the two lists the adapter was built on, and asks for a redraw.
 */
package cn.brilelix.partybuild.fragment.education;

import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.education.LearningIntegralAdapter;
import cn.brilelix.partybuild.data.education.LearningIntegral;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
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
 * 功能：在线学习积分排名
 */
@EFragment(R.layout.xrecycleview)
public class LearningIntegralFragment extends BaseRecycleFragment {

    @FragmentArg
    String _url;

    /**
     * Never holds more than three entries; it is refilled in place so the adapter keeps the same
     * list.
     */
    private List<LearningIntegral> mTopThree = new ArrayList<>();
    /**
     * Holds the ranking from the fourth row on. Whenever the reply had any rows, one
     * LearningIntegral(-2038) entry comes first.
     */
    private List<LearningIntegral> mLearningIntegrals = new ArrayList<>();

    @AfterViews
    void setViews() {
        setNoMoreFooter();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new LearningIntegralAdapter(getActivity(), mLearningIntegrals, mTopThree);
    }

    @Background(id = "LearningIntegralFragment_loadData")
    @Override
    protected void loadData() {
        // Handles the reply as the other loaders do: interrupted ends the load quietly, and an
        // empty reply shows the error state.
        String servData = NetHelper.getNoField("http://partybuild.example/mobile/onlineClass/getMemberPointSort", ((BaseActivity) getActivity()).getRetrofit());
        if ("interrupted".equals(servData)) {
            return;
        }
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<LearningIntegral> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(servData);
            // Any status other than 0 counts as success. A missing data value reads as empty text,
            // and Gson turns that into null, which is why the null check is needed.
            if (!"0".equals(obj.optInt("status") + "")) {
                String datas = obj.optString("data");
                List<LearningIntegral> parsed = new Gson().fromJson(datas,
                        new TypeToken<List<LearningIntegral>>() {
                        }.getType());
                if (parsed != null) {
                    list.addAll(parsed);
                }
            } else {
                showToastInUI(getActivity(), obj.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        // This runs even after an error status, leaving both lists empty.
        mLearningIntegrals.clear();
        // The extra entry is added only when the reply had rows, so an empty ranking leaves this
        // list empty.
        if (!list.isEmpty())
            mLearningIntegrals.add(new LearningIntegral(-2038));
        mTopThree.clear();
        // Example: for rows [A, B, C, D] the loop builds mTopThree as [B, A, C], because the
        // second row is inserted at the front, and mLearningIntegrals as [extra entry, D]. A
        // single row A gives [LearningIntegral(-2038), A], and two rows give [B, A].
        for (int i = 0; i < list.size(); i++) {
            if (i < 3) {
                if (i == 1) {
                    mTopThree.add(0, list.get(i));
                } else {
                    if (list.size() == 1) {
                        mTopThree.add(new LearningIntegral(-2038));
                    }
                    mTopThree.add(list.get(i));
                }
            } else {
                mLearningIntegrals.add(list.get(i));
            }
        }
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);
        Loger.d(object);
    }

    @Override
    public void onDestroy() {
        // Cancels the load under the same id that loadData runs under.
        BackgroundExecutor.cancelAll("LearningIntegralFragment_loadData", true);
        super.onDestroy();
    }
}

/*
 * Shows a paged list of learning tasks and lets the user claim one. loadData requests the page
 * held by mPageManager from the _url argument on a background thread. parseMessages then records
 * the page count and replaces or extends mLearningTaskss on the UI thread. Tapping a row opens it
 * in WebViewActivity_. The adapter's claim button calls onHandleClickListener, which shows a
 * progress dialog and runs receiveServ in the background. parseReceiveServ then closes the dialog
 * and, on success, reloads the list through onRefresh.
 */
package cn.brilelix.partybuild.fragment.education;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.education.LearningTasksAdapter;
import cn.brilelix.partybuild.data.education.LearningTasks;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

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
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：学习任务
 */
@EFragment(R.layout.xrecycleview)
public class LearningTasksFragment extends BaseRecycleFragment implements LearningTasksAdapter.HandleClickListener {

    @FragmentArg
    String _url;
    /**
     * The list the adapter shows; it is cleared or extended in place and never reassigned.
     */
    private List<LearningTasks> mLearningTaskss = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Runs after the base setup, so xrecycleview is already bound.
        xrecycleview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorF5));
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // Passing this fragment as the listener sends the adapter's claim action to
        // onHandleClickListener.
        return new LearningTasksAdapter(getActivity(), mLearningTaskss, this);
    }

    @Background(id = "LearningTasksFragment_loadData")
    @Override
    protected void loadData() {
        // Page size and index come from the page manager inherited from the base class; the URL
        // comes from the _url argument.
        String servData = NetHelper.getNoFieldPages(_url, ((BaseActivity) getActivity()).getRetrofit(), mPageManager.getPageSize(), mPageManager.getPageIndex());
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
        List<LearningTasks> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(servData);
            if (!"0".equals(obj.optInt("status") + "")) {
                JSONObject data = obj.optJSONObject("data");
                // A reply without a data object adds no rows and shows no error.
                if (data != null) {
                    // A missing pageCount reads as 0 through optInt.
                    mPageManager.setPageCount(data.optInt("pageCount"));
                    String datas = data.optString("data");
                    List<LearningTasks> parsed = new Gson().fromJson(datas,
                            new TypeToken<List<LearningTasks>>() {
                            }.getType());
                    if (parsed != null)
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

        // Page 0 replaces the list and later pages append. A failed status then appends nothing,
        // but still clears the list on page 0.
        if (mPageManager.getPageIndex() == 0)
            mLearningTaskss.clear();
        mLearningTaskss.addAll(list);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);
        // Clicked items are cast to LearningTasks. Their title and url go to the web view screen
        // under _title and _url.
        LearningTasks item = (LearningTasks) object;
        Map<String, Object> fieldMap = new HashMap<>();
        fieldMap.put("_title", item.getTitle());
        fieldMap.put("_url", item.getUrl());
        openActivity(WebViewActivity_.class, getActivity(), fieldMap);
    }

    @Override
    public void onDestroy() {
        // Cancels both background tasks by their ids, so a claim request in progress also stops
        // when the fragment is destroyed.
        BackgroundExecutor.cancelAll("LearningTasksFragment_receiveServ", true);
        BackgroundExecutor.cancelAll("LearningTasksFragment_loadData", true);
        super.onDestroy();
    }

    /**
     * 领取
     */
    @Override
    public void onHandleClickListener(LearningTasks bean) {
        // The dialog is closed in parseReceiveServ, or in receiveServ when the reply is empty.
        showProgressDialog(getActivity(), R.string.please_wait, R.string.loding);
        Map<String, Object> fieldMap = new HashMap<String, Object>();
        // The claim request sends only the task's id.
        fieldMap.put("id", bean.getId());
        receiveServ("http://partybuild.example/mobile/onlineClass/changeStatus", fieldMap);
    }

    @Background(id = "LearningTasksFragment_receiveServ")
    void receiveServ(String url, Map<String, Object> fieldMap) {
        Loger.d(fieldMap);
        // An interrupted reply returns at once; an empty reply closes the dialog and shows the
        // error state.
        String servData = NetHelper.getByFieldMap(url, ((BaseActivity) getActivity()).getRetrofit(), fieldMap);
        if ("interrupted".equals(servData)) {
            return;
        }
        if (TextUtils.isEmpty(servData)) {
            dismissProgressDialog(getActivity());
            loadError();
            return;
        }
        parseReceiveServ(servData);
    }

    @UiThread
    void parseReceiveServ(String servData) {
        // The dialog is dismissed before the isDestroy check, so it closes even when the fragment
        // is gone; only the toast and the reload are skipped then.
        dismissProgressDialog(getActivity());
        if (isDestroy)
            return;
        try {
            JSONObject obj = new JSONObject(servData);
            // Any status other than 0 counts as a successful claim, and onRefresh fetches the list
            // again. A JSON error is only logged and shows no error view.
            if (!"0".equals(obj.optInt("status") + "")) {
                showToastInUI(getActivity(), R.string.get_success);
                onRefresh();
            } else {
                showToastInUI(getActivity(), obj.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}

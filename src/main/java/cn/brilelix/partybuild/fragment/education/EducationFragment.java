/*
 * Loads the study-center page on a background thread, parses the JSON on the UI thread into
 * EducationContainer items, refills the list behind EducationAdapter and refreshes it. The toolbar
 * shows only when the isShowTitle argument is true. The top-list link is always shown and opens
 * EducationTopActivity_. The background load carries an id so that onDestroy can cancel it.
 */
package cn.brilelix.partybuild.fragment.education;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.education.EducationTopActivity_;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.education.my.EducationAdapter;
import cn.brilelix.partybuild.data.education.EducationContainer;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习园地：考试概况、我的学习任务、我的考试任务（EducationFragment2 沿用）
 */
@EFragment(R.layout.toolbar_xrecycleview)
public class EducationFragment extends BaseRecycleFragment {

    public static String TAG = EducationFragment.class.getName();

    /**
     * Defaults to false when the argument is absent, which hides the toolbar.
     */
    @FragmentArg
    boolean isShowTitle;
    @ViewById
    LinearLayout toolbar;
    @ViewById
    TextView title;
    @ViewById(R.id.top_list)
    TextView topList;

    /**
     * Backs the adapter. The same list object is cleared and refilled, never replaced, so the
     * adapter always sees the current data.
     */
    private List<EducationContainer> mContainers = new ArrayList<>();

    @AfterViews
    void setViews() {
        title.setText("学习园地");
        toolbar.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        topList.setVisibility(View.VISIBLE);
    }

    @Click(R.id.top_list)
    void toTopList() {
        openActivity(EducationTopActivity_.class, getActivity());
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new EducationAdapter(getActivity(), mContainers);
    }

    /**
     * This id must match the one passed to cancelAll in onDestroy.
     */
    @Background(id = "EducationFragment_loadData")
    @Override
    protected void loadData() {
        // Runs off the UI thread. The cast requires the host activity to be a BaseActivity;
        // otherwise it throws ClassCastException.
        String servData = NetHelper.getNoField("http://partybuild.example/mobile/onlineClass/getStudyCenterPage", ((BaseActivity) getActivity()).getRetrofit());
        // An "interrupted" result ends the load quietly, with no error shown.
        if ("interrupted".equals(servData)) {
            return;
        }
        // A null or empty response counts as a failed load.
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<EducationContainer> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(servData);
            // Any status other than 0 counts as success. optInt returns 0 when status is missing
            // or not a number, so such replies take the else branch and show desc.
            if (!"0".equals(obj.optInt("status") + "")) {
                List<EducationContainer> data = new Gson().fromJson(obj.optString("data"),
                        new TypeToken<List<EducationContainer>>() {
                        }.getType());
                // Gson yields null for a missing or empty data string, which leaves the list
                // empty.
                if (data != null) {
                    list.addAll(data);
                }
            } else {
                // On a failure status the list stays empty, so the screen is still cleared below.
                showToastInUI(getActivity(), obj.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
            return;
        }
        mContainers.clear();
        mContainers.addAll(list);
        refreshView();
    }

    @Override
    public void onDestroy() {
        // Cancels the tagged load, interrupting it if it is running, before the fragment goes
        // away, so no pending load calls back into a destroyed fragment.
        BackgroundExecutor.cancelAll("EducationFragment_loadData", true);
        super.onDestroy();
    }
}

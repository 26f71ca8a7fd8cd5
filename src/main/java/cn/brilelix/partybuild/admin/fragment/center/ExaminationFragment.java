/*
 * Shows the political check-up for the signed-in user's organ: a score and star rating in the
 * header, and seven count tiles. setViews reads the user from Realm, keeps organId for requests,
 * and starts eight background loads: the total score with scope 0 and one count per tile with
 * scopes 1 to 7. Every request goes through request and parse, and results are applied to views on
 * the UI thread. Clicking a tile reloads the header score for that tile's scope.
 */
package cn.brilelix.partybuild.admin.fragment.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.base.BaseFragment;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.MyRatingBar;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政治体检：本组织的综合得分与星级，以及七项统计（奖励、表彰、队伍、教育、党费、组织生活、服务）。
 * scope 0 为综合，1-7 依次为各项；点某一项显示该项得分。
 */
@EFragment(R.layout.fragment_examination)
public class ExaminationFragment extends BaseFragment {
    public static final String TAG = "ExaminationFragment";
    private static final String STATIS = Constants.HOST_API + "mobile/partyorgan/statis/";
    /**
     * TILES and NAMES are index-aligned, and index i corresponds to scope i + 1; for example,
     * R.id.fee is index 4, which is scope 5 with name NAMES[4].
     */
    private static final int[] TILES = {R.id.reward, R.id.recognize, R.id.team, R.id.education, R.id.fee, R.id.life, R.id.serve};
    private static final String[] NAMES = {"奖励", "表彰", "队伍", "教育", "党费", "组织生活", "服务"};

    @FragmentArg
    boolean isShowTitle;
    @ViewById
    TextView title;
    @ViewById
    TextView name;
    @ViewById
    TextView label;
    @ViewById
    LinearLayout toolbar;
    @ViewById
    TextView branch;
    @ViewById
    MyRatingBar ratingBar;
    @ViewById
    TextView score;

    private int organId;

    @AfterViews
    void setViews() {
        toolbar.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        title.setText("政治体检");
        UserServer userServer = new UserServer();
        User user = userServer.queryUserFromRealm();
        // organId must be set before the loads below start, since request reads it on their
        // background threads.
        organId = user.getOrganId();
        name.setText(user.getPersonName());
        branch.setText(user.getOrganName());
        // Closed only after the user fields have been copied into the views and into organId.
        userServer.closeRealm();
        getStatis(0);
        getRewardStatis();
        getRecognizeStatis();
        getTeamStatis();
        getEducationStatis();
        getFeeStatis();
        getLifeStatis();
        getServeStatis();
    }

    @Click({R.id.reward, R.id.recognize, R.id.team, R.id.education, R.id.fee, R.id.life, R.id.serve})
    void reward(View v) {
        // Maps the clicked id to its tile index. For example, a click on R.id.team (index 2)
        // requests scope 3, and the header label then shows NAMES[2] followed by 得分.
        for (int i = 0; i < TILES.length; i++) {
            if (TILES[i] == v.getId()) {
                getStatis(i + 1);
            }
        }
    }

    @Background(id = "ExaminationFragment_reward")
    void getRewardStatis() {
        loadStatis("getRewardStatis", 1);
    }

    @Background(id = "ExaminationFragment_recognize")
    void getRecognizeStatis() {
        loadStatis("getRecognizeStatis", 2);
    }

    @Background(id = "ExaminationFragment_team")
    void getTeamStatis() {
        loadStatis("getTeamStatis", 3);
    }

    @Background(id = "ExaminationFragment_education")
    void getEducationStatis() {
        loadStatis("getEducationStatis", 4);
    }

    @Background(id = "ExaminationFragment_fee")
    void getFeeStatis() {
        loadStatis("getFeeStatis", 5);
    }

    @Background(id = "ExaminationFragment_life")
    void getLifeStatis() {
        loadStatis("getLifeStatis", 6);
    }

    @Background(id = "serve")
    void getServeStatis() {
        loadStatis("getServeStatis", 7);
    }

    @Background(id = "getStatis")
    void getStatis(int scope) {
        String servData = request(Constants.getTotalStatis, scope);
        if (servData != null) {
            parseStatisScore(servData, scope);
        }
    }

    /**
     * Counts for one tile come from STATIS plus the given path, while the header score uses
     * Constants.getTotalStatis; both send the same organId and scope parameters.
     */
    private void loadStatis(String path, int scope) {
        String servData = request(STATIS + path, scope);
        if (servData != null) {
            parseStatis(servData, scope);
        }
    }

    /** 返回 null 表示已取消或出错（出错时已调用 loadError）。 */
    private String request(String url, int scope) {
        Map<String, Object> params = new HashMap<>();
        params.put("organId", organId);
        params.put("scope", scope);
        // Requires the host activity to be a BaseActivity for its Retrofit instance; this call
        // runs on a background thread.
        String servData = NetHelper.getByFieldMap(url, ((BaseActivity) getActivity()).getRetrofit(), params);
        // An interrupted request returns null with no error shown. An empty reply calls loadError
        // before returning null, so callers simply skip parsing.
        if ("interrupted".equals(servData)) return null;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return null;
        }
        return servData;
    }

    @UiThread
    void parseStatisScore(String servData, int scope) {
        JSONObject data = parse(servData);
        if (data != null) {
            // Scope 0 labels the header as the overall score; any other scope uses NAMES[scope -
            // 1], so scope 5 gives NAMES[4] followed by 得分.
            label.setText(scope == 0 ? "综合得分" : NAMES[scope - 1] + "得分");
            score.setText(data.optString("score") + "分");
            ratingBar.setRating(data.optInt("star"));
        }
    }

    @UiThread
    void parseStatis(String servData, int scope) {
        // Results can arrive after the view is destroyed; returning here avoids looking up a tile
        // in a missing view.
        if (getView() == null) return;
        JSONObject data = parse(servData);
        if (data != null) {
            ((TextView) getView().findViewById(TILES[scope - 1])).setText(NAMES[scope - 1] + "\n" + data.optInt("num"));
        }
    }

    private JSONObject parse(String servData) {
        try {
            JSONObject json = new JSONObject(servData);
            // optInt yields 0 for a missing or non-numeric status, so such replies count as
            // failures: the desc text is shown as a toast and null is returned.
            if (!"0".equals("" + json.optInt("status"))) {
                return json.optJSONObject("data");
            }
            showToastInUI(getActivity(), json.optString("desc"));
        } catch (JSONException e) {
            // Malformed JSON is only logged and yields null, so the affected view keeps its
            // previous text.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        return null;
    }
}

/*
 * Collects a volunteer application: the user picks service expertise on another screen and types a
 * service period, and the activity posts both along with identity fields of the stored user.
 * setViews copies those identity fields from UserServer once the views exist. onActivityResult
 * rebuilds the comma-joined names and codes from the picker's result. submit checks the input and
 * hands off to submitToServer on a background thread, whose reply is parsed on the UI thread.
 * names and codes are shared between the result handler and the submission, so a submission
 * carries whatever selection they last held.
 */
package cn.brilelix.partybuild.activity.voluntaryservice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.adapter.voluntaryservice.ServiceExpertiseAdapter;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.data.voluntaryservice.ServiceExpertise;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 申请成为志愿者
* */
@EActivity(R.layout.activity_apply_volu)
public class ApplyVoluActivity extends ToolBarBaseActivity {
    @ViewById
    EditText time;
    @ViewById
    TextView result;
    /**
     * Comma-joined expertise names, shown in result and sent as volServiceSpeName. It is rebuilt
     * together with codes, and submit checks codes to decide whether anything was chosen.
     */
    StringBuilder names = new StringBuilder();
    StringBuilder codes = new StringBuilder();
    UserServer mUserServer=new UserServer();
    List<ServiceExpertise> mServiceExpertises = new ArrayList<>();
    private String userType;
    private int partyMemberId;
    private int userId;
    private String parentLinkIds;
    private int organId;

    @AfterViews
    void setViews(){
        setBarTitle("申请成为志愿者",Gravity.CENTER);
        // The identity fields are read once here, so they stay fixed for the rest of this screen's
        // life.
        User  mUser=mUserServer.queryUserFromRealm();
        userType=mUser.getUserType();
        partyMemberId=mUser.getPartyMemberId();
        userId=mUser.getUserId();
        parentLinkIds=mUser.getParentLinkIds();
        organId=mUser.getOrganId();
    }

    @Click
    void service(){
        // Request code 1 is never checked on return, so any RESULT_OK result is treated as an
        // expertise selection.
        startActivityForResult(new Intent(this, ServiceExpertiseActivity_.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Clearing first makes each pick replace the earlier selection instead of adding to
            // it.
            names.delete(0,names.length());
            codes.delete(0,codes.length());
            mServiceExpertises.clear();
            // Each entry wraps one ServiceExpertise as its value. If the extra is missing, the
            // selection is left empty.
            ArrayList<ServiceExpertiseAdapter.Entry> results = data.getParcelableArrayListExtra("data");
            if (results!=null) {
                for (ServiceExpertiseAdapter.Entry entry : results) {
                    mServiceExpertises.add(entry.getValue());
                }
            }
            if (mServiceExpertises.size()>0) {
                for (ServiceExpertise mServiceExpertise : mServiceExpertises) {
                    names.append(mServiceExpertise.getName() + ",");
                    codes.append(mServiceExpertise.getCode() + ",");
                }
            }
            if (names.length()>0)
            {
                // Drops the trailing comma the loop leaves, so names A and B turn "A,B," into
                // "A,B". The summary view is shown only when at least one name exists.
                names.deleteCharAt(names.length() - 1);
                result.setVisibility(View.VISIBLE);
            }else {
                result.setVisibility(View.GONE);
            }
            if (codes.length()>0)
                codes.deleteCharAt(codes.length() - 1);
            result.setText(names.toString());
        }else {
            // A cancelled pick hides the summary but keeps the earlier names and codes, so submit
            // still sends the earlier selection.
            result.setVisibility(View.GONE);
        }
    }

    @Click
    void submit(){
        if (TextUtils.isEmpty(time.getText().toString().trim())){
            showToastInUI("请输入服务时段!");
            return;
        }
        // codes is the test for a selection because it is emptied whenever the picker returns
        // nothing.
        if (codes.length()<1)
        {
            showToastInUI("请选择服务专长!");
            return;
        }
        submitToServer(time.getText().toString().trim());

    }
    /**
     * This task id lets onDestroy cancel a request that is still running.
     */
    @Background(id = "ApplyVoluActivity_submitToServer")
    void submitToServer(String volTime) {
        Map<String,Object> params=new HashMap<>();
        params.put("volServiceSpeCode",codes.toString());
        params.put("volServiceSpeName",names.toString());
        params.put("volTime",volTime);
        params.put("userType",userType);
        params.put("partyMemberId",partyMemberId);
        params.put("userId",userId);
        params.put("parentLinkIds",parentLinkIds);
        params.put("organId",organId);
        String servData = NetHelper.postByFieldMap("http://partybuild.example/mobile/volunteer/saveMobileVolApply", getRetrofit(),params);
        // An "interrupted" reply returns with no UI update. An empty reply counts as a load error.
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData){
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // Any status other than 0 counts as success and closes the screen. Status 0, including
            // a missing status that optInt reads as 0, shows the server's desc instead.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                showToastInUI("申请成功");
                finish();
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending submission before the user store is closed.
        BackgroundExecutor.cancelAll("ApplyVoluActivity_submitToServer", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }
}

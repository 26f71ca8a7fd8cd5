/*
 * Shows one party organisation's details in a single screen. setViews runs once the views are
 * bound: it opens a progress dialog, reads organId from the user stored in Realm, and starts
 * loadData on a background thread. loadData fetches the record and passes the raw JSON to
 * parseMessages, which runs on the UI thread and fills each text view. onDestroy closes the Realm
 * handle and cancels the pending fetch by the same task id that loadData uses.
 */
package cn.brilelix.partybuild.admin.activity.center;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_recognize_info)
public class RecognizeInfoActivity extends ToolBarBaseActivity {

    @ViewById(R.id.superior_branch_ly)
    LinearLayout superiorBranchLy;
    @ViewById(R.id.superior_branch)
    TextView superiorBranch;
    @ViewById(R.id.number)
    TextView number;
    @ViewById(R.id.code)
    TextView code;
    @ViewById(R.id.full_name)
    TextView fullName;
    @ViewById(R.id.abbreviation)
    TextView abbreviation;
    @ViewById(R.id.category)
    TextView category;
    @ViewById(R.id.type)
    TextView type;
    @ViewById(R.id.establishment_date)
    TextView establishmentDate;
    @ViewById(R.id.election_date)
    TextView electionDate;
    @ViewById(R.id.present_address)
    TextView presentAddress;
    @ViewById(R.id.expiry_date)
    TextView expiryDate;
    @ViewById(R.id.code_number)
    TextView codeNumber;
    @ViewById(R.id.members_count)
    TextView membersCount;
    @ViewById(R.id.subordinate_branch_count)
    TextView subordinateBranchCount;
    @ViewById(R.id.address)
    TextView address;
    @ViewById(R.id.contact_information)
    TextView contactInformation;
    @ViewById(R.id.activity_outlay)
    TextView activityOutlay;
    @ViewById(R.id.activity_site)
    TextView activitySite;
    @ViewById(R.id.territorial_relations)
    TextView territorialRelations;
    @ViewById(R.id.administrative_division)
    TextView administrativeDivision;
    @ViewById(R.id.name_of_unit)
    TextView nameOfUnit;
    @ViewById(R.id.brief_introduction)
    TextView briefIntroduction;

    /**
     * Supplies the stored user for organId and must be closed in onDestroy.
     */
    UserServer mUserServer = new UserServer();

    /**
     * Set in setViews before loadData starts, and read by loadData on the background thread.
     */
    private int organId;

    @AfterViews
    void setViews(){
        setBarTitle("组织信息管理", Gravity.CENTER);
        showProgressDialog(R.string.please_wait,R.string.loding);
        // This has to come before loadData, because the request sends organId.
        organId = mUserServer.queryUserFromRealm().getOrganId();
        loadData();
    }

    /**
     * The id must stay equal to the string passed to cancelAll in onDestroy, or leaving the screen
     * will not stop the request.
     */
    @Background(id = "RecognizeInfoActivity_loadData")
    void loadData() {
        String url = "http://partybuild.example/mobile/partyOrgan/getOrgan";
        Map<String, Object> params = new HashMap<>();
        params.put("organId", organId);
        String servData = NetHelper.getByFieldMap(url, getRetrofit(), params);
        // An "interrupted" result ends the task quietly, without dismissing the dialog or
        // reporting an error.
        if ("interrupted".equals(servData)) {
            return;
        }
        // An empty or null response dismisses the dialog and shows the load error, and nothing
        // gets parsed.
        if (TextUtils.isEmpty(servData)) {
            dismissProgressDialog();
            loadError();
            return;
        }
        parseMessages(servData);
    }


    @UiThread
    void parseMessages(String jsonStr) {
        // The dialog is dismissed first, so every path below leaves it closed, including the JSON
        // error path.
        dismissProgressDialog();
        try {
            JSONObject result = new JSONObject(jsonStr);
            // optInt gives 0 when status is missing or not numeric. Status 0 goes to the toast
            // branch, and any other value fills the views.
            if (!"0".equals("" + result.optInt("status"))) {
                JSONObject data = result.optJSONObject("data");
                // A successful status with no data object leaves every view at its layout default.
                if(data == null){
                    return;
                }

                // With no parent name, the row keeps no text and gets the colorF5 background
                // instead.
                if(!checkIsNull(data.optString("parentName"))){
                    superiorBranch.setText(data.optString("parentName"));
                }else{
                    superiorBranchLy.setBackgroundColor(ContextCompat.getColor(this,R.color.colorF5));
                }
                // Number fields are always written, and a missing key shows as 0 because optInt
                // defaults to 0.
                number.setText(""+data.optInt("sortNum"));
                if(!checkIsNull(data.optString("code"))){
                    code.setText(data.optString("code"));
                }
                if(!checkIsNull(data.optString("name"))){
                    fullName.setText(data.optString("name"));
                }
                if(!checkIsNull(data.optString("shortName"))){
                    abbreviation.setText(data.optString("shortName"));
                }
                if(!checkIsNull(data.optString("category"))){
                    category.setText(data.optString("category"));
                }
                if(!checkIsNull(data.optString("type"))){
                    type.setText(data.optString("type"));
                }
                if(!checkIsNull(data.optString("approveCreateDate"))){
                    establishmentDate.setText(data.optString("approveCreateDate"));
                }
                // presentAddress shows the changeCycle integer, not an address string.
                presentAddress.setText(""+data.optInt("changeCycle"));
                if(!checkIsNull(data.optString("leaderElectDate"))){
                    String leaderElectDate = data.optString("leaderElectDate");
                    electionDate.setText(leaderElectDate);
                    // The value must start with four digits. For example, leader election year
                    // 2010 with changeCycle 5 gives 2015, and the characters after the year are
                    // appended unchanged to form the expiry text.
                    int iCycle = Integer.valueOf(leaderElectDate.substring(0,4)) + data.optInt("changeCycle");
                    expiryDate.setText(iCycle + leaderElectDate.substring(4,leaderElectDate.length()));
                }
                if(!checkIsNull(data.optString("approveCreateDocNum"))){
                    codeNumber.setText(data.optString("approveCreateDocNum"));
                }
                membersCount.setText(""+data.optInt("partyPersonNum"));
                subordinateBranchCount.setText(""+data.optInt("subOrganNum"));
                if(!checkIsNull(data.optString("address"))){
                    address.setText(data.optString("address"));
                }
                if(!checkIsNull(data.optString("phone"))){
                    contactInformation.setText(data.optString("phone"));
                }
                activityOutlay.setText(""+data.optInt("workFunds"));
                activitySite.setText(""+data.optInt("workFieldSize"));
                if(!checkIsNull(data.optString("dependRelation"))){
                    territorialRelations.setText(data.optString("dependRelation"));
                }
                if(!checkIsNull(data.optString("govRegion"))){
                    administrativeDivision.setText(data.optString("govRegion"));
                }
                if(!checkIsNull(data.optString("unitNames"))){
                    nameOfUnit.setText(data.optString("unitNames"));
                }
                if(!checkIsNull(data.optString("summary"))){
                    briefIntroduction.setText(data.optString("summary"));
                }

            }else {
                showToastInUI(result.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            loadError();
        }
    }

    /**
     * Treats both an empty string and the literal text "null" as absent, so neither reaches a
     * view.
     */
    private boolean checkIsNull(String str){
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    @Override
    protected void onDestroy() {
        mUserServer.closeRealm();
        // Passing true interrupts a request that is still running. That is one way NetHelper can
        // come back with the "interrupted" result checked in loadData.
        BackgroundExecutor.cancelAll("RecognizeInfoActivity_loadData", true);
        super.onDestroy();
    }
}

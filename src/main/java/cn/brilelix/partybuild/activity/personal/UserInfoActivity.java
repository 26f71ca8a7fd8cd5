/*
 * Shows the signed-in party member's basic profile and reloads it from the server each time the
 * screen resumes. initView reads the member id from the locally stored user; onResume then calls
 * loadData, which fetches on a background thread and passes the response text to parseMessages on
 * the UI thread, where each usable field is copied into its view. The edit menu item opens the
 * editing screen, and coming back from it resumes this page, so the data is loaded again.
 */
package cn.brilelix.partybuild.activity.personal;

import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本信息页面
 */
@EActivity(R.layout.layout_userinfo_activity)
@OptionsMenu(R.menu.userinfo_menu)
public class UserInfoActivity extends ToolBarBaseActivity {
    @ViewById(R.id.layout_user_home_header_image)
    SimpleDraweeView userinfo_image;
    @ViewById(R.id.layout_user_home_header_name)
    TextView userinfo_name;
    @ViewById(R.id.layout_user_home_header_date)
    TextView userinfo_date;
    @ViewById(R.id.layout_user_home_header_organ)
    TextView userinfo_organ;
    @ViewById(R.id.item_userinfo_id_value)
    TextView id_tv;
    @ViewById(R.id.item_userinfo_date_value)
    TextView birthday_tv;
    @ViewById(R.id.item_userinfo_minzu_value)
    TextView minzu_tv;
    @ViewById(R.id.item_userinfo_sex_value)
    TextView sex_tv;
    @ViewById(R.id.item_userinfo_edu_value)
    TextView edu_tv;
    @ViewById(R.id.item_userinfo_job_value)
    TextView job_tv;
    @ViewById(R.id.item_userinfo_phone_value)
    TextView phone_tv;

    /**
     * Read once in initView from the locally stored user and sent by loadData as the partyMemberId
     * query field, so it must be set before the first onResume.
     */
    private int partyMemberId;
    UserServer mUserServer = new UserServer();

    @AfterViews
    void initView() {
        setBarTitle("基本信息", Gravity.CENTER);
        // Runs when the views are bound during onCreate, which comes before onResume, so the id is
        // in place before loadData first runs.
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Background(id = "OrganInfoActivity_loadData")
    void loadData() {
        final String url = "https://api.example/mobile/partyMember/getUserInfo";
        Map<String, Object> fieldMap = new HashMap<String, Object>();
        fieldMap.put("partyMemberId", partyMemberId);
        String servData = NetHelper.getByFieldMap(url, getRetrofit(), fieldMap);
        // A response of exactly "interrupted" ends the load quietly, with no loadError and no
        // parsing.
        if ("interrupted".equals(servData)) {
            return;
        }
        // Null or empty text counts as a failed request and is reported through loadError.
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        // The dialog is dismissed before parsing, so it closes on every outcome, including a JSON
        // error.
        dismissProgressDialog();
        try {
            JSONObject mJSONObject = new JSONObject(servData);
            // optInt gives 0 when status is absent or not a number, so such replies also reach the
            // else branch and show desc as a toast; any other status fills the views.
            if (!"0".equals("" + mJSONObject.optInt("status"))) {
                JSONObject dataObject = mJSONObject.optJSONObject("data");
                // A missing or non-object data field leaves every view unchanged.
                if (dataObject == null) {
                    return;
                }
                // Each text field is set only when it has a value, so a blank value keeps whatever
                // the view already showed.
                if (!checkIsNull(dataObject.optString("name"))) {
                    userinfo_name.setText(dataObject.optString("name"));
                }
                // Sex is always set: 1 shows 女, and any other value shows 男, including a missing
                // one, which optInt reads as 0.
                sex_tv.setText(1 == dataObject.optInt("sex") ? "女" : "男");
                if (!checkIsNull(dataObject.optString("nationText"))) {
                    minzu_tv.setText(dataObject.optString("nationText"));
                }
                if (!checkIsNull(dataObject.optString("phone"))) {
                    phone_tv.setText(dataObject.optString("phone"));
                }
                if (!checkIsNull(dataObject.optString("idCard"))) {
                    id_tv.setText(dataObject.optString("idCard"));
                }
                if (!checkIsNull(dataObject.optString("birthday"))) {
                    birthday_tv.setText(dataObject.optString("birthday"));
                }
                if (!checkIsNull(dataObject.optString("educationText"))) {
                    edu_tv.setText(dataObject.optString("educationText"));
                }
                if (!checkIsNull(dataObject.optString("occupationText"))) {
                    job_tv.setText(dataObject.optString("occupationText"));
                }
                if (!checkIsNull(dataObject.optString("organName"))) {
                    userinfo_organ.setText(dataObject.optString("organName"));
                }
                if (!checkIsNull(dataObject.optString("photoUri"))) {
                    userinfo_image.setImageURI(Uri.parse(dataObject.optString("photoUri")));
                }
                // The join time comes from the locally stored user, not from this response, and is
                // shown with 入党 appended, so a stored value X appears as X入党.
                if (!checkIsNull(mUserServer.queryUserFromRealm().getJoinTime())) {
                    userinfo_date.setText(mUserServer.queryUserFromRealm().getJoinTime() + "入党");
                }
            } else {
                showToastInUI(mJSONObject.optString("desc"));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the views keep their earlier content.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * True for null, for empty text, or for the literal word null, so that word is never shown as
     * a value.
     */
    private boolean checkIsNull(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    @OptionsItem(R.id.userinfo_edit)
    void edit() {
        openActivity(UserInfoEditActivity_.class);
    }


}

/*
 * Form for submitting a wish. submit requires a non-blank title and wisher name, then collects the
 * five trimmed fields into a map and passes it to submitToServer. submitToServer posts the map on
 * a background thread and passes the reply to parseMessages on the UI thread. The server's desc
 * text is always shown, and a reply with a non-zero status closes the screen.
 */
package cn.brilelix.partybuild.activity.voluntaryservice;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import java.util.HashMap;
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
 * 发布微心愿，审核通过后可被认领
 */
@EActivity(R.layout.activity_release_wish)
public class ReleaseMicroAspirationActivity extends ToolBarBaseActivity {
    @ViewById(R.id.wish_title)
    EditText wishTitle;
    @ViewById(R.id.wish_content)
    EditText wishContent;
    @ViewById(R.id.wish_name)
    EditText wishName;
    @ViewById(R.id.wish_phone)
    EditText wishPhone;
    @ViewById(R.id.wish_address)
    EditText wishAddress;

    @AfterViews
    void setViews() {
        setBarTitle("发布心愿", Gravity.CENTER);
    }

    @Click
    void submit() {
        // Only the title and the name are required. Content, phone and address are sent even when
        // blank, as trimmed empty strings.
        if (TextUtils.isEmpty(wishTitle.getText().toString().trim())) {
            showToastInUI("请输入心愿标题!");
            return;
        }
        if (TextUtils.isEmpty(wishName.getText().toString().trim())) {
            showToastInUI("请输入许愿人!");
            return;
        }
        // The keys used here are the field names the save endpoint receives.
        Map<String, Object> params = new HashMap<>();
        params.put("wishTitle", wishTitle.getText().toString().trim());
        params.put("wishContent", wishContent.getText().toString().trim());
        params.put("applyMemname", wishName.getText().toString().trim());
        params.put("applyPhone", wishPhone.getText().toString().trim());
        params.put("applyMemAddress", wishAddress.getText().toString().trim());
        submitToServer(params);
    }

    @Background(id = "ReleaseMicroAspirationActivity_submitToServer")
    void submitToServer(Map<String, Object> params) {
        String servData = NetHelper.postByFieldMap("http://partybuild.example/mobile/microWish/saveMicroWish", getRetrofit(), params);
        // An "interrupted" result returns quietly. An empty result goes to loadError instead.
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject jsonObject = new JSONObject(servData);
            showToastInUI(jsonObject.optString("desc"));
            // optInt yields 0 when status is missing or not a number. So status 1 closes the form,
            // while status 0 or a malformed status shows the toast and keeps the form open for
            // another try.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                finish();
            }
        } catch (JSONException e) {
            // A reply that is not JSON is only logged. No toast is shown and the form stays open.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The id matches the one on submitToServer, so a submission still in flight is cancelled
        // before the activity is torn down.
        BackgroundExecutor.cancelAll("ReleaseMicroAspirationActivity_submitToServer", true);
        super.onDestroy();
    }
}

/*
 * Lets the user close out a wish by entering a completion note. submit checks the trimmed text,
 * and submitToServer posts it off the main thread with the wish id and a Finish status.
 * parseMessages shows the server's desc and closes the screen on success. onDestroy cancels a
 * pending submission by its task id.
 */
package cn.brilelix.partybuild.activity.voluntaryservice.wish;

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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办结心愿：填写完成情况
 */
@EActivity(R.layout.activity_finish_wish)
public class FinishWishActivity extends ToolBarBaseActivity {
    /**
     * Read from the "wishId" extra; it stays 0 when the intent carries none.
     */
    @Extra
    int wishId;
    @ViewById(R.id.finish_content)
    EditText finishContent;

    @AfterViews
    void setViews() {
        setBarTitle("办结心愿", Gravity.CENTER);
    }

    @Click
    void submit() {
        // Text made only of whitespace is rejected like empty text, and the trimmed value is what
        // gets sent.
        if (TextUtils.isEmpty(finishContent.getText().toString().trim())) {
            showToastInUI("请填写完成情况!");
            return;
        }
        submitToServer(finishContent.getText().toString().trim());
    }

    @Background(id = "FinishWishActivity_submitToServer")
    void submitToServer(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("wishId", wishId);
        params.put("wishStatus", "Finish");
        params.put("finishContent", content);
        String servData = NetHelper.postByFieldMap("http://partybuild.example/mobile/microWish/updateMicroWish", getRetrofit(), params);
        // An "interrupted" result returns with no toast and no error state.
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
            // Any non-zero status closes the screen. A status of 0, or a missing one, keeps it
            // open with the desc toast shown.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                finish();
            }
        } catch (JSONException e) {
            // A malformed response is only logged; no error state is shown.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        BackgroundExecutor.cancelAll("FinishWishActivity_submitToServer", true);
        super.onDestroy();
    }
}

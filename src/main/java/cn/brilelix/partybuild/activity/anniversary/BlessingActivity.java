/*
 * Screen for sending a blessing to one party member, chosen by the id extra. After the views are
 * bound, it adds a header with a length-limited text box above a four-column gift grid and shows a
 * wait dialog. loadData then fetches the member's details and gift list in the background, and
 * parseMessages fills the header views and the shared list on the main thread. Tapping a gift
 * selects it or clears the selection. The commit button sends the text, the member id and any
 * selected gift, and closes the screen when the server reports success.
 */
package cn.brilelix.partybuild.activity.anniversary;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.anniversary.BlessGiftAdapter;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.data.anniversary.BlessUserInfo;
import cn.brilelix.partybuild.data.anniversary.GiftItem;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.ToastUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.layout_anniversary_bless)
public class BlessingActivity extends XrecycleviewActivity{

    @Extra
    int id;
    @ViewById(R.id.layout_bless_name)
    TextView name;
    @ViewById(R.id.layout_bless_organ)
    TextView organ;
    @ViewById(R.id.layout_bless_date)
    TextView date;
    @ViewById(R.id.layout_bless_image)
    SimpleDraweeView head_image;

    private EditText bless_header_edit;
    private TextView count;

    /**
     * Backing list shared with the adapter made in setBaAdapter; it is cleared and refilled in
     * place, so the adapter keeps seeing the same object.
     */
    private List<GiftItem> list = new ArrayList<>();
    private BlessUserInfo info;
    private int maxCount=150;
    /**
     * The currently selected gift, or null when none; only this one is sent as giftId by commit.
     */
    private GiftItem checkedGift=null;

    @AfterViews
    void setupViews(){
        setBarTitle("祝福", Gravity.CENTER);
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_bless_gift_header,xrecycleview,false);
        bless_header_edit = headerView.findViewById(R.id.bless_header_edit);
        count = headerView.findViewById(R.id.bless_header_count);
        bless_header_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keep the text within maxCount characters and show the current length
                if (bless_header_edit.getText().toString().length() <= maxCount) {
                    count.setText(bless_header_edit.getText().toString().length() + "/" + maxCount);
                } else {
                    // Setting the cut text calls afterTextChanged again, and that second pass
                    // takes the first branch and updates the counter; e.g. pasting 160 characters
                    // leaves 150 and shows 150/150.
                    bless_header_edit.setText(bless_header_edit.getText().toString().substring(0, maxCount));
                }
            }
        });
        // Shows 0/150 before any typing, since the listener only fires on change.
        count.setText(bless_header_edit.getText().toString().length() + "/" + maxCount);
        xrecycleview.addHeaderView(headerView);
        // Gifts are laid out four per row below the header.
        xrecycleview.setLayoutManager(new GridLayoutManager(this, 4));
        // The dialog is dismissed in parseMessages, or in loadData when no reply came.
        showProgressDialog(R.string.please_wait, R.string.loding);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new BlessGiftAdapter(this,list);
    }

    @Override
    @Background
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        // The member id from the launch extra is the only query parameter.
        params.put("id", id);

        String result = NetHelper.getByFieldMap("http://partybuild.example/mobile/blessing/getPartyMemberInfo", getRetrofit(), params);
        // A result of "interrupted" ends the load silently, while an empty one is reported through
        // loadError.
        if ("interrupted".equals(result)) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            dismissProgressDialog();
            loadError();
            return;
        }
        parseMessages(result);
        refreshView();
    }

    @UiThread
    void parseMessages(String result){
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt yields 0 for a missing or non-numeric status, so only a non-zero status
            // counts as success; e.g. status 1 gives "1", which is not "0", so data is parsed,
            // while a missing status shows desc.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                String data = jsonObject.optString("data");
                if (data != null) {
                    data = data.trim();
                    Gson gson = new Gson();
                    info =  gson.fromJson(data,BlessUserInfo.class);
                    if (info != null) {
                        updateInfo();
                    }
                }
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    void updateInfo(){
        // An empty or missing gift list leaves the previous list contents in place instead of
        // clearing them.
        if(info.getGiftList()!=null && info.getGiftList().size()>0){
            list.clear();
            list.addAll(info.getGiftList());
        }
        name.setText(info.getPartyMemberName());
        if(!TextUtils.isEmpty(info.getPartyMemberUrl())){
            // A relative picture path is appended to the host.
            head_image.setImageURI(Uri.parse((info.getPartyMemberUrl().startsWith("http") ? "" : "http://partybuild.example/") + info.getPartyMemberUrl()));
        }
        organ.setText(info.getOrganName());
        date.setText(info.getPartyBirthday() + "入党");
    }

    @Override
    public void onAdapterItemClickListen(Object entity) {
        super.onAdapterItemClickListen(entity);
        // Every gift is unchecked first, so at most one stays checked afterwards.
        int index = list.indexOf(entity);
        for(int i=0;i<list.size();i++)
            list.get(i).setCheecked(false);
        // Compared by identity with the stored selection: tapping gift A checks it, tapping A
        // again clears the selection, and tapping B after A leaves only B checked. Because the
        // loop just cleared the flag, the toggle below sets it to true.
        if(entity!=checkedGift){
            list.get(index).setCheecked(!list.get(index).isCheecked());
            checkedGift = (GiftItem)entity;
        } else {
            checkedGift = null;
        }

        refreshView();
    }

    @Background
    @Click(R.id.layout_bless_commit)
    void commit(){
        Map<String, Object> params = new HashMap<>();
        if(checkedGift!=null)
            params.put("giftId", checkedGift.getId());
        params.put("partyMemberId",id);
        params.put("blessText",bless_header_edit.getText().toString());
        String result = NetHelper.getByFieldMap("http://partybuild.example/mobile/blessing/sendBlessingMessage", getRetrofit(), params);
        if ("interrupted".equals(result)) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }
        parseCommitMessages(result);
    }

    @UiThread
    void parseCommitMessages(String result){
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Same status rule as parseMessages: a non-zero status shows a short toast and
            // finishes the screen, while a zero or missing one shows desc and keeps the screen
            // open.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                ToastUtils.showShort(this,"祝福成功");
                finish();
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}

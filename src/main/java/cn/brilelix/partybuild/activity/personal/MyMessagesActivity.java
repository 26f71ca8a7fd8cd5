/*
 * Shows the user's messages in a list loaded by a single request, without paging. loadData runs in
 * the background and passes the reply to parseMessages on the UI thread, which replaces the list,
 * and then calls refreshView. A footer with a "more" button is built in setUpViews.
 */
package cn.brilelix.partybuild.activity.personal;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.user.MyMessageAdapter;
import cn.brilelix.partybuild.data.user.MyMessageItem;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息
 */
@EActivity(R.layout.activity_xrecycleview)
public class MyMessagesActivity extends XrecycleviewActivity{

    /**
     * Kept so the footer's click handler can call notifyDataSetChanged on it.
     */
    private MyMessageAdapter adapter;
    private List<MyMessageItem> list=new ArrayList<>(); //消息列表
    /**
     * Kept as a field because the click handler hides it.
     */
    private View footer;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("我的消息", Gravity.CENTER);

        //底部view
        footer = LayoutInflater.from(this).inflate(R.layout.layout_my_messages_footer, xrecycleview, false);
        footer.findViewById(R.id.layout_mymsg_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click appends five default-constructed items, hides the footer and ends the
                // recycler's refreshing state.
                for (int i = 0; i < 5; i++) {
                    list.add(new MyMessageItem());
                }
                footer.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                xrecycleview.refreshComplete();
            }
        });

        // Pull-up loading is turned off, which matches the request in loadData that sends no page
        // fields.
        xrecycleview.setLoadingMoreEnabled(false);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        adapter = new MyMessageAdapter(this, list);
        return adapter;
    }

    @Override
    @Background
    protected void loadData() {
        // No page index or page size is sent with this request.
        String datas = NetHelper.getNoField("http://api.example/mobile/message/getPage", getRetrofit());
        if("interrupted".equals(datas))return;
        if (TextUtils.isEmpty(datas)) {
            loadError();
        } else {
            parseMessages(datas);
            refreshView();
        }
    }

    @UiThread
    void parseMessages(String result){
        dismissProgressDialog();
        try {
            JSONObject obj = new JSONObject(result);
            // A missing status and a status of 0 both count as failure, since optInt returns 0 for
            // both. Only desc is shown then, and the list is left as it is.
            if("0".equals(""+obj.optInt("status"))){
                showToastInUI(obj.optString("desc"));
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<MyMessageItem>>() {
            }.getType();
            List<MyMessageItem> list2 = gson.fromJson(obj.optJSONObject("data").optString("data"), type);
            // The list is always cleared, so each load replaces the previous messages. A null
            // result from Gson leaves it empty.
            list.clear();
            if(list2!=null){
                list.addAll(list2);
            }
        }catch (JSONException e){
            Loger.e("json parse error-->>"+e.getMessage());
        }
    }

}

/*
 * Shows the user's saved items in a paged list, with a search box in a header, and lets the user
 * delete items. Network calls run in loadData, search and del, which are marked to run in the
 * background. parseMessages and refreshView are marked for the UI thread, and the underscore
 * subclass does that dispatching. Every load feeds parseMessages, which clears list on page 0 and
 * appends otherwise, so the page index in mPageManager decides whether results replace or extend
 * the list. A delete removes the row at once and then tells the server.
 */
package cn.brilelix.partybuild.activity.personal;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.base.XrecycleviewActivity;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.user.MyCollectionAdapter;
import cn.brilelix.partybuild.data.user.MyCollectItem;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.SpaceItemDecoration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
@EActivity(R.layout.activity_xrecycleview)
public class MyCollectActivity extends XrecycleviewActivity implements MyCollectionAdapter.OnDelListener{

    /**
     * Passed to the adapter in setBaAdapter and then cleared, appended to and removed from in
     * place, never reassigned, so every update goes to the instance the adapter was given.
     */
    private List<MyCollectItem> list=new ArrayList<>();//收藏列表
    EditText edit;

    @Override
    protected BaseAdapter setBaAdapter() {
        MyCollectionAdapter adapter = new MyCollectionAdapter(this, list);
        // Registering this activity as the delete listener is what routes row deletions into
        // onDel.
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("我的收藏", Gravity.CENTER);
        xrecycleview.addItemDecoration(new SpaceItemDecoration(1));

        //头部view
        View header = LayoutInflater.from(this).inflate(R.layout.layout_mycollect_header, xrecycleview, false);
        TextView  search = header.findViewById(R.id.layout_mycollect_header_search);
        edit = header.findViewById(R.id.layout_mycollect_header_edit);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Accepts the IME search action, or a key event whose code is KEYCODE_ENTER;
                // returning true consumes it so the keyboard does not handle it again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        ||(event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER))
                {
                    search(edit.getText().toString());
                    return true;
                }
                return false;
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               search(edit.getText().toString());
            }
        });
        // The header is attached only after both listeners are set up. setUpViews must run after
        // the view fields are bound, because it uses xrecycleview.
        xrecycleview.addHeaderView(header);
    }

    /**
     * Runs off the UI thread and filters the collection by title for the first page; results go
     * through parseMessages and refreshView on the UI thread.
     */
    @Background
    void search(String title){
        Map<String,Object> fieldMap=new HashMap<>();
        fieldMap.put("title", title);
        // Resetting to page 0 before the request makes parseMessages clear the list and replace it
        // with the search results instead of appending them.
        mPageManager.setPageIndex(0);
        fieldMap.put("pageIndex", mPageManager.getPageIndex());
        String datas = NetHelper.getByFieldMap("http://api.example/mobile/myCollection/getPage", getRetrofit(), fieldMap);
        // An "interrupted" result ends the call with no error shown, an empty one goes to
        // loadError, and anything else is parsed and then refreshed.
        if("interrupted".equals(datas))return;
        if (TextUtils.isEmpty(datas)) {
            loadError();
        } else {
            parseMessages(datas);
            refreshView();
        }
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        super.onAdapterItemClickListen(obj);
        openActivity(WebViewActivity_.class);
    }

    @Override
    @Background
    protected void loadData() {
        // Asks for 15 items of the page mPageManager currently points at, with no title filter.
        String datas = NetHelper.getNoFieldPages("http://api.example/mobile/myCollection/getPage", getRetrofit(), 15, mPageManager.getPageIndex());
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
            // optInt yields 0 when status is missing or not numeric, so a reply without a status
            // is treated as a failure and only its desc is shown.
            if("0".equals(""+obj.optInt("status"))){
                showToastInUI(obj.optString("desc"));
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<MyCollectItem>>() {}.getType();
            // The item array is read from data.data as a string and then parsed by Gson into
            // MyCollectItem objects.
            List<MyCollectItem> list2 = gson.fromJson(obj.optJSONObject("data").optString("data"), type);
            // Clearing happens only on page 0. For example, a search (page 0) that returns 3 items
            // leaves 3 rows, while a following page of 15 is added to those for 18.
            if (mPageManager.getPageIndex() == 0) {list.clear();}
            if (list2 != null) {
                list.addAll(list2);
            }
        }catch (JSONException e){
            Loger.e("json parse error-->>"+e.getMessage());
        }
    }

    @Override
    public void onDel(int pos) {
        // The row is removed and redrawn locally before the server call, so the list updates at
        // once. The id is taken from the removed item because pos no longer points to it
        // afterwards.
        int id = list.remove(pos).getId();
        refreshView();
        del(id);
    }

    /**
     * Sends the id of the removed item to the delete endpoint; a status of 0 shows desc and skips
     * the refresh.
     */
    @Background
    protected void del(int id){
        Map<String,Object> fieldMap=new HashMap<>();
        fieldMap.put("id", id);
        String datas = NetHelper.getByFieldMap("http://api.example/mobile/myCollection/delete", getRetrofit(), fieldMap);
        if("interrupted".equals(datas))return;
        if (TextUtils.isEmpty(datas)) {
            loadError();
        } else {
            dismissProgressDialog();
            try {
                JSONObject obj = new JSONObject(datas);
                if("0".equals(""+obj.optInt("status"))){
                    showToastInUI(obj.optString("desc"));
                    return;
                }
                // Refreshes again only after the server reports success.
                refreshView();
            }catch (JSONException e){
                Loger.e("json parse error-->>"+e.getMessage());
            }
        }

    }

}

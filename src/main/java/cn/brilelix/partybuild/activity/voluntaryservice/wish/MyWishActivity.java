/*
 * Reuses MicroWishActivity's paging and parsing, with its own title and adapter and a query
 * limited to the current user's party member id. It turns off the claim dialog and reloads the
 * list every time the activity is restarted.
 */
package cn.brilelix.partybuild.activity.voluntaryservice.wish;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.voluntaryservice.wish.MyWishAdapter;
import cn.brilelix.partybuild.data.server.UserServer;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.EActivity;

/**
 * 我发布的心愿：未完成的心愿可点“完成”办结
 */
@EActivity(R.layout.activity_xrecycleview)
public class MyWishActivity extends MicroWishActivity {

    @Override
    protected String getBarTitle() {
        return "我的心愿";
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MyWishAdapter(this, mMicroWishes);
    }

    @Override
    protected Map<String, Object> queryParams() {
        Map<String, Object> params = new HashMap<>();
        // The id comes from the user stored in Realm and is read again on each page load, since
        // loadData calls queryParams every time.
        params.put("partyMemberId", new UserServer().queryUserFromRealm().getPartyMemberId());
        return params;
    }

    /**
     * Empty override, so tapping a row here never opens the parent's claim dialog.
     */
    @Override
    public void onAdapterItemClickListen(Object o) {
    }

    // 从办结页返回时显示新状态
    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs after super.onRestart on every return to this screen, not only from the finish
        // page.
        reload();
    }
}

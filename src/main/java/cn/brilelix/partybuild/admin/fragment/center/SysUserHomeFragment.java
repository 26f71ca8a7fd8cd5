/*
 * Shows the signed-in user's profile header above a list of menu options read from a bundled JSON
 * asset, and performs log-out. setUpViews builds the header, disables pull-to-refresh and fills
 * the header from the locally stored user; loadData parses the asset into list, which the adapter
 * from setBaAdapter shares, and refreshView redraws it. A tapped option either opens the activity
 * named by its class name or, for the log-out entry, shows a progress dialog and calls logoff,
 * whose server reply is handled by handleData on the main thread.
 */
package cn.brilelix.partybuild.admin.fragment.center;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.BaseActivity;
import cn.brilelix.partybuild.activity.login.LoginActivity_;
import cn.brilelix.partybuild.adapter.base.BaseAdapter;
import cn.brilelix.partybuild.adapter.user.UserHomeOptionAdapter;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.data.user.UserHomeOptionItem;
import cn.brilelix.partybuild.fragment.base.BaseRecycleFragment;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.toolbar_xrecycleview)
public class SysUserHomeFragment extends BaseRecycleFragment
{
    public static final String TAG = SysUserHomeFragment. class.getName() ;
    @ViewById
    TextView title;
    UserServer mUserServer;
    private SimpleDraweeView headerImage;
    private TextView name;
    private TextView organ;
    private TextView date ;

    private User user;
    /**
     * Same list instance the adapter holds, so loadOptions clears and refills it in place rather
     * than replacing it.
     */
    private List<UserHomeOptionItem> list = new ArrayList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        return new UserHomeOptionAdapter(getActivity(), list);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        title.setText("个人中心");
        // The header inflated next is not attached to the list directly but added through
        // addHeaderView.
        xrecycleview.setPullRefreshEnabled(false);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_user_home_header, xrecycleview, false);
        headerImage = header.findViewById(R.id.layout_user_home_header_image);
        name = header.findViewById(R.id.layout_user_home_header_name);
        date = header.findViewById(R.id.layout_user_home_header_date);

        // Name and date stay hidden even though updateUser still fills them.
        name.setVisibility(View.GONE);
        date.setVisibility(View.GONE);

        organ = header.findViewById(R.id.layout_user_home_header_organ);
        xrecycleview.addHeaderView(header);
        mUserServer = new UserServer();
        user = mUserServer.queryUserFromRealm();
        updateUser(user);
    }


    /**
     * A null user leaves the header as inflated; a null image URL or join time leaves that view
     * untouched, while name and organisation are set as given.
     */
    public void updateUser(User user)
    {
        if(user != null) {
            if (user.getImgUrl() != null) {
                headerImage.setImageURI(Uri.parse(user.getImgUrl()));
            }
            if (user.getJoinTime() != null) {
                date.setText(user.getJoinTime() + "入党");
            }
            name.setText(user.getPersonName());
            organ.setText(user.getOrganName());
        }
    }

    @Override
    protected void loadData() {
        loadOptions("sys_user.json");
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        UserHomeOptionItem item = (UserHomeOptionItem) o;
        // An option with a non-empty class name is opened by reflection, and an unknown class is
        // only printed; only options without a class name are checked for the log-out label.
        if (item.getClassName() != null && !item.getClassName().equals("")) {
            Class<?> cls = null;
            try {
                cls = Class.forName(item.getClassName());
                openActivity(cls, getActivity());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }else if(item.getName().equals("退出登录")){
            logout();
        }
    }

    void loadOptions(String fileName) {
        InputStreamReader inputReader;
        try {
            inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            // Lines are joined with no separator, which JSON parsing tolerates.
            while ((line = bufReader.readLine()) != null)
                Result += line;
            Gson gson = new Gson();

            java.lang.reflect.Type type = new TypeToken<List<UserHomeOptionItem>>() {
            }.getType();


            // An empty asset parses to null, so the loop below throws; the catch prints it after
            // list was already cleared, and refreshView is skipped.
            List<UserHomeOptionItem> list1 = gson.fromJson(Result, type);
            this.list.clear();
            for(UserHomeOptionItem item : list1){
                // Options flagged hidden are dropped; the rest keep file order.
                if(!item.isHidden()){
                    list.add(item);
                }
            }

            Log.e("list", list.toString());
            refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出登录
    void logout() {
        showProgressDialog(getActivity(),
                R.string.please_wait,
                R.string.logoffing);
        logoff();
    }


    @Background(id = "PersonalFragment_logoff")
    void logoff() {
        String servData = NetHelper.getNoField("http://partybuild.example/mobile/uc/logOut", ((BaseActivity) getActivity()).getRetrofit());
        // This reply marks an interrupted request and ends the call without touching the dialog or
        // showing anything.
        if ("interrupted".equals(servData)) {
            return;
        }
        // An empty reply is treated as a server failure: the dialog is closed and an error toast
        // shown.
        if (TextUtils.isEmpty(servData)) {
            dismissProgressDialog(getActivity());
            showToastInUI(getActivity(), R.string.server_error);
            return;
        }

        handleData(servData);
    }

    @UiThread
    void handleData(String servData) {
        Loger.d(servData);
        dismissProgressDialog(getActivity());
        // The dialog is dismissed before this check, so it is closed even when the fragment is
        // already destroyed.
        if (isDestroy) {
            return;
        }

        try {
            JSONObject json = new JSONObject(servData);
            int status = json.optInt("status");
            // Status is compared as text: any value other than 0 clears the stored user and opens
            // login, e.g. status 1 gives "1"; a missing status reads as 0 and shows desc instead.
            if (!"0".equals("" + status)) {
                mUserServer.deleUserFromRealm();
                openActivity(LoginActivity_.class, getActivity());
                getActivity().finish();
            } else {
                String desc = json.optString("desc");
                showToastInUI(getActivity(), desc);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}

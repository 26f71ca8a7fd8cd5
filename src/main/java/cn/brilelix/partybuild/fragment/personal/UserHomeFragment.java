/*
 * Personal-center screen built on a recycler fragment. setUpViews adds a header with the stored
 * user's photo, name, join time and organization. loadData fills the option list from a JSON asset
 * and drops hidden entries. Tapping an option opens the activity named by its class name, or logs
 * out when the option is the logout entry. Logout calls the server in the background and, on a
 * success status, deletes the stored user and opens the login screen.
 */
package cn.brilelix.partybuild.fragment.personal;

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
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.toolbar_xrecycleview)
public class UserHomeFragment extends BaseRecycleFragment {
    public static final String TAG = UserHomeFragment.class.getName();

    @ViewById
    TextView title;

    /**
     * The same list instance is given to the adapter in setBaAdapter. loadOptions therefore
     * changes it in place and never replaces it.
     */
    private List<UserHomeOptionItem> list = new ArrayList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        return new UserHomeOptionAdapter(getActivity(), list);
    }

    /**
     * Created in setUpViews. handleData uses it to delete the user, so logout relies on setUpViews
     * having run first.
     */
    UserServer mUserServer;

    private User user;
    private SimpleDraweeView headerImage;
    private TextView name, date, organ;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        title.setText("个人中心");

        // Pull-to-refresh is turned off because the options come from a local asset, not the
        // network.
        xrecycleview.setPullRefreshEnabled(false);

        // Inflated with the recycler as parent but not attached, so its layout params resolve.
        // addHeaderView then places it above the options.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_user_home_header, xrecycleview, false);

        headerImage = view.findViewById(R.id.layout_user_home_header_image);
        name = view.findViewById(R.id.layout_user_home_header_name);
        date = view.findViewById(R.id.layout_user_home_header_date);
        organ = view.findViewById(R.id.layout_user_home_header_organ);


        xrecycleview.addHeaderView(view);

        mUserServer = new UserServer();
        user = mUserServer.queryUserFromRealm();

        updateUser(user);

    }

    public void updateUser(User user) {
        // With no stored user, the header keeps its layout defaults.
        if (user == null)
            return;
        if (user != null) {
            if (user.getImgUrl() != null)
                headerImage.setImageURI(Uri.parse(user.getImgUrl()));
            if (user.getJoinTime() != null)
                date.setText(user.getJoinTime() + "入党");
            name.setText(user.getPersonName());
            organ.setText(user.getOrganName());
        }

    }

    @Override
    protected void loadData() {
        // The options come from the asset named user.json.
        loadOptions("user.json");
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        super.onAdapterItemClickListen(object);
        UserHomeOptionItem item = (UserHomeOptionItem) object;
        // A non-empty class name wins over the item name. Only an item without a class name is
        // checked against the logout label.
        if (item.getClassName() != null && !item.getClassName().equals("")) {
            try {
                openActivity(Class.forName(item.getClassName()), getActivity());
            } catch (ClassNotFoundException e) {
                // An unknown class name is only logged, and the tap does nothing.
                e.printStackTrace();
            }
        } else if (item.getName().equals("退出登录")) {
            logout();
        }
    }

    void loadOptions(String fileName) {
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader br = new BufferedReader(isr);
            String line;
            String data = "";
            // Lines are joined without separators, which is harmless for JSON because line breaks
            // between tokens are only whitespace.
            while ((line = br.readLine()) != null) {
                data += line;
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // UserHomeOptionItem objects rather than maps.
            Type userListType = new TypeToken<List<UserHomeOptionItem>>() {
            }.getType();
            List<UserHomeOptionItem> userList = gson.fromJson(data, userListType);
            // Cleared only after parsing succeeds. If the file is bad JSON, the old list stays. If
            // the asset is empty, Gson yields null, the loop throws after the clear, and the list
            // ends up empty.
            list.clear();
            for (UserHomeOptionItem item : userList) {
                if (!item.isHidden()) {
                    list.add(item);
                }
            }

            Log.e("list", list.toString());
            refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the outer reader in finally releases the asset stream whether or not parsing
            // succeeded.
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void logout() {
        showProgressDialog(getActivity(), R.string.please_wait, R.string.logoffing);
        logoff();
    }

    @Background(id = "PersonalFragment_logoff")
    void logoff() {
        String str = NetHelper.getNoField("http://service.example/mobile/uc/logOut", ((BaseActivity) getActivity()).getRetrofit());
        if ("interrupted".equals(str)) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            dismissProgressDialog(getActivity());
            showToastInUI(getActivity(), R.string.server_error);
            return;
        }
        handleData(str);
    }


    @UiThread
    void handleData(String str) {
        Loger.d(str);
        // The dialog is dismissed before the isDestroy check, so it is closed even when the rest
        // of the handling is skipped.
        dismissProgressDialog(getActivity());
        if (isDestroy) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            String status = "" + jsonObject.optInt("status");
            if ("0".equals(status)) {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            } else {
                // On a success status, the stored user is deleted, the login screen opens, and the
                // host activity is finished.
                mUserServer.deleUserFromRealm();
                openActivity(LoginActivity_.class, getActivity());
                getActivity().finish();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }


}

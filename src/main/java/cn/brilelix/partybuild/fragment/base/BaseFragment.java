/*
 * Base fragment whose helpers forward navigation, fragment display, toasts, progress dialogs and
 * click checks to the host activity cast to ToolBarBaseActivity, so every helper requires that
 * host type. onDestroy sets isDestroy, and loadError shows the server-data error toast only while
 * that flag is false.
 */
package cn.brilelix.partybuild.fragment.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.activity.base.ToolBarBaseActivity;

import java.util.Map;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public class BaseFragment extends Fragment {

    /**
     * Set to true in onDestroy. loadError checks it before touching the UI.
     */
    protected boolean isDestroy;

    protected void openActivity(Class<?> clazz, FragmentActivity activity) {
        ((ToolBarBaseActivity) activity).openActivity(clazz);
    }

    protected void openActivity(Class<?> clazz, FragmentActivity activity, Map<String, Object> extra) {
        ((ToolBarBaseActivity) activity).openActivity(clazz, extra);
    }

    protected void openActivity(Class<?> clazz, FragmentActivity activity, String key, Object value) {
        ((ToolBarBaseActivity) activity).openActivity(clazz, key, value);
    }

    protected int showFragment(int viewId, FragmentActivity activity, Fragment fragment, String tag) {
        return ((ToolBarBaseActivity) activity).showFragment(viewId, fragment, tag);
    }

    protected int showFragmentCanBackStack(int viewId, FragmentActivity activity, Fragment fragment, String tag) {
        return ((ToolBarBaseActivity) activity).showFragmentCanBackStack(viewId, fragment, tag);
    }

    protected void popBackStack(FragmentActivity activity) {
        ((ToolBarBaseActivity) activity).popBackStack();
    }

    protected void setBackground(int id) {
        // getView is null before onCreateView and after onDestroyView, so this works only while
        // the view exists.
        getView().setBackgroundResource(id);
    }

    protected void showToastInUI(FragmentActivity activity, Object toast) {
        ((ToolBarBaseActivity) activity).showToastInUI(toast);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        // The flag is set first so that late loadError calls stay silent. The dialog is dismissed
        // only while the fragment is still attached to an activity.
        if (getActivity() != null) {
            dismissProgressDialog(getActivity());
        }
    }

    protected void showProgressDialog(FragmentActivity activity, int detail, int total) {
        ((ToolBarBaseActivity) activity).showProgressDialog(detail, total);
    }

    protected void dismissProgressDialog(FragmentActivity activity) {
        ((ToolBarBaseActivity) activity).dismissProgressDialog();
    }

    protected boolean hasClick(FragmentActivity activity) {
        return ((ToolBarBaseActivity) activity).hasClick();
    }

    protected void showView(View view, int visi) {
        // Null views are ignored, and visibility is set only when it differs, so repeating the
        // same value does nothing.
        if (view != null && view.getVisibility() != visi) {
            view.setVisibility(visi);
        }
    }

    @UiThread
    protected void loadError() {
        if (!isDestroy)
            showToastInUI(getActivity(), R.string.serverdata_error);
    }
}

/*
 * Dialog that shows an available update's description and, when confirmed, downloads the APK while
 * a progress dialog tracks it. Confirm sets up the progress dialog and a download progress
 * handler, then starts a background step that checks the storage write permission. On API 23 and
 * up, if that permission is missing, the step requests it and the download resumes in
 * onRequestPermissionsResult. The file goes to a fixed path in external storage; completion or a
 * download error closes both dialogs, and cancel notifies the UpdateListener before closing.
 * onDestroy cancels the background step by its id.
 */
package cn.brilelix.partybuild.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.data.UpdateBean;
import cn.brilelix.partybuild.libs.update.DownLoadHelper;
import cn.brilelix.partybuild.libs.update.DownloadProgressHandler;
import cn.brilelix.partybuild.libs.update.ProgressHelper;
import cn.brilelix.partybuild.util.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EFragment
public class UpdateFragment extends DialogFragment {

    public static final String TAG = UpdateFragment.class.getName();
    /**
     * Request code that onRequestPermissionsResult matches to resume the download.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    @FragmentArg
    UpdateBean updateBean;//更新对象
    @ViewById
    TextView updateDesc;//描述信息
    private UpdateListener mUpdateListener;//点击监听
    private ProgressDialog progressDialog;//进度指示器

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The window's content view is passed only as a parent for layout params; attachToRoot is
        // false, so the returned view is not added here.
        View view = inflater.inflate(R.layout.fragment_update, window.findViewById(android.R.id.content), false);
        // Nearly opaque white, with alpha 220 of 255.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(220, 255, 255, 255)));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @AfterViews
    void setViews() {
        // Outside touches don't close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setTitle("更新详情");
        // Without a bean the description keeps its layout text.
        if (updateBean != null) {
            updateDesc.setText(updateBean.getDesc());
        }
    }

    @Click
    void confirm(View view) {
        showProgressDialog();
    }

    @Click
    void cancel(View view) {
        // The listener is optional; the dialog closes either way.
        if (mUpdateListener != null)
            mUpdateListener.onCancelUpdateListener();
        getDialog().dismiss();
    }

    public void setUpdateListener(UpdateListener listener) {
        this.mUpdateListener = listener;
    }

    /**
     * 显示进度指示器，开始下载任务
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        // Both placeholders take KB values, progress then max, which onProgress below sets.
        progressDialog.setProgressNumberFormat("%1d KB/%2d KB");
        progressDialog.setTitle(getString(R.string.download));
        progressDialog.setMessage(getString(R.string.loading_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        //下载进度回调，以KB为单位更新进度，完成后关闭对话框
        ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
            @Override
            protected void onProgress(long bytesRead, long contentLength, boolean done) {
                // Bytes are shown as whole KB by integer division; for example, 5,242,880 of
                // 10,485,760 bytes reads 5120 of 10240 KB, and anything under 1024 bytes shows as
                // 0.
                progressDialog.setMax((int) (contentLength / 1024));
                progressDialog.setProgress((int) (bytesRead / 1024));
                // Finishing closes the progress dialog and then the update dialog.
                if (done) {
                    progressDialog.dismiss();
                    getDialog().dismiss();
                }
            }
        });
        startDownLoadAPK();
    }

    /**
     * The id lets onDestroy cancel this task.
     */
    @Background(id = "UpdateFragment_startDownLoadAPK")
    void startDownLoadAPK() {
        // Below API 23 the permission is granted at install, so the run-time check applies only on
        // newer systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                // Returns without downloading; onRequestPermissionsResult starts downFile if the
                // user grants the permission.
                return;
            }
        }
        downFile();
    }

    /**
     * 开始下载apk包，默认下载路径为sd根目录
     */
    private void downFile() {
        String path = Environment.getExternalStorageDirectory() + "/PartyBuilding.apk";
        File file = new File(path);
        // Any old APK at the same path is deleted before the new download writes there.
        if (file.exists()) {
            file.delete();
        }
        // A download error closes both dialogs. The activity is passed in a weak reference, and
        // the download URL comes from updateBean.
        new DownLoadHelper(new DownLoadHelper.ErrorCallBack() {
            @Override
            public void onErrorCallBack() {
                dismissDialogs();
            }
        }).downFile(path, new WeakReference<>(getActivity()), updateBean.getApkPath());
    }
    /**
     * Runs on the UI thread, whatever thread reports the error.
     */
    @UiThread
    void dismissDialogs() {
        progressDialog.dismiss();
        getDialog().dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                // Results can be empty when the request is interrupted, which is treated as denied
                // here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downFile();
                } else {
                    ToastUtils.showShort(getActivity(), "Permission Denied");
                }
                return;
        }
        // Other request codes go to the default handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // Passing true also interrupts the task if it is already running, not only removes it from
        // the queue.
        BackgroundExecutor.cancelAll("UpdateFragment_startDownLoadAPK", true);
        super.onDestroy();
        // The progress dialog exists only after confirm, hence the null check.
        if (progressDialog!=null)
        progressDialog.dismiss();
    }

    /**
     * 取消更新监听
     */
    public interface UpdateListener {
        /**
         * Called when the user presses cancel, before the dialog closes.
         */
        public void onCancelUpdateListener();
    }
}

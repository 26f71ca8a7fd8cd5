/*
 * Fetches a file over HTTP with OkHttp and writes it to a given path, feeding each chunk's byte
 * count to ProgressHelper. The call is enqueued, so every outcome is handled on an OkHttp worker
 * thread: a failure, a non-2xx status or a write error each reach ErrorCallBack, and success opens
 * the package installer on the saved file if the activity is still alive.
 */
package cn.brilelix.partybuild.libs.update;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import cn.brilelix.partybuild.util.Loger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK on its own thread, reporting progress through ProgressHelper, then opens
 * the installer while the activity is still there.
 */
public class DownLoadHelper {

    public interface ErrorCallBack {
        /**
         * The download failed; called on the download thread.
         */
        void onErrorCallBack();
    }

    private final ErrorCallBack mErrorCallBack;

    public DownLoadHelper(ErrorCallBack errorCallBack) {
        mErrorCallBack = errorCallBack;
    }

    /**
     * url must be absolute.
     */
    public void downFile(final String savePath, final WeakReference<FragmentActivity> activity, String url) {
        Request request = new Request.Builder().url(url).build();
        // A new client is built per download, and the enqueued callbacks never run on the caller's
        // thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Loger.e("download failed-->>" + e);
                mErrorCallBack.onErrorCallBack();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    Loger.e("download failed-->>" + response.code());
                    // The unread body is closed here to release the connection.
                    response.close();
                    mErrorCallBack.onErrorCallBack();
                    return;
                }
                File file = new File(savePath);
                try {
                    save(response.body(), file);
                } catch (IOException e) {
                    Loger.e("download failed-->>" + e);
                    mErrorCallBack.onErrorCallBack();
                    return;
                }
                // The activity is held weakly; if it has been collected, the file is kept but no
                // installer starts.
                FragmentActivity fragmentActivity = activity.get();
                if (fragmentActivity != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragmentActivity.startActivity(intent);
                }
            }
        });
    }

    private void save(ResponseBody body, File file) throws IOException {
        // contentLength is -1 when the server gives no length, and it is passed on as is.
        long contentLength = body.contentLength();
        long bytesRead = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            // Progress is reported after every read of up to 8192 bytes, so a 1 MB body sends at
            // least 128 reports with done false.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                bytesRead += read;
                ProgressHelper.onProgress(bytesRead, contentLength, false);
            }
        }
        // The single done report comes after both streams close and only if nothing threw; an
        // empty body sends just this one, with 0 bytes.
        ProgressHelper.onProgress(bytesRead, contentLength, true);
    }
}

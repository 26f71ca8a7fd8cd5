package cn.brilelix.partybuild.libs.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the download progress on the main thread.
 */
public abstract class DownloadProgressHandler extends Handler {

    public DownloadProgressHandler() {
        super(Looper.getMainLooper());
    }

    void sendProgress(long bytesRead, long contentLength, boolean done) {
        obtainMessage(0, new long[]{bytesRead, contentLength, done ? 1 : 0}).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        long[] progress = (long[]) msg.obj;
        onProgress(progress[0], progress[1], progress[2] == 1);
    }

    /**
     * contentLength is -1 when the server does not tell it; done is true once, at the end.
     */
    protected abstract void onProgress(long bytesRead, long contentLength, boolean done);
}

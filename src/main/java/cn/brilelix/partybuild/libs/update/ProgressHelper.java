/*
 * Static relay from the download thread to the one registered DownloadProgressHandler.
 */
package cn.brilelix.partybuild.libs.update;

/**
 * Holds the handler that DownLoadHelper reports its progress to.
 */
public class ProgressHelper {

    /**
     * Shared by all downloads; each set replaces the previous handler.
     */
    private static DownloadProgressHandler sProgressHandler;

    public static void setProgressHandler(DownloadProgressHandler progressHandler) {
        sProgressHandler = progressHandler;
    }

    static void onProgress(long bytesRead, long contentLength, boolean done) {
        // With no handler set, progress reports are dropped.
        if (sProgressHandler != null) {
            sProgressHandler.sendProgress(bytesRead, contentLength, done);
        }
    }
}

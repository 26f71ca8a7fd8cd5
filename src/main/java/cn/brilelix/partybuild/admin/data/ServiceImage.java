/*
 * Describes one file stored on the server: its numeric fileId, its uri and its fileName, all
 * read-only.
 */
package cn.brilelix.partybuild.admin.data;

//服务器上的图片
public class ServiceImage {
    private int fileId;
    private String uri;
    private String fileName;

    public int getFileId() {
        return fileId;
    }

    public String getUri() {
        return uri;
    }

    public String getFileName() {
        return fileName;
    }
}

/*
 * A message with title, body, send date text and an int read status, read only through getters.
 */
package cn.brilelix.partybuild.data.user;

//我的消息，readStatus 0为未读
public class MyMessageItem {
    private String title;
    private String content;
    private String sendDate;
    private int readStatus;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSendDate() {
        return sendDate;
    }

    public int getReadStatus() {
        return readStatus;
    }
}

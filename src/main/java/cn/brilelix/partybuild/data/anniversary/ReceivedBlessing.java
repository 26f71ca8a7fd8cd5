/*
 * One received blessing: sender name and picture, gift name, text, send time and read flag. Only
 * readStatus has a setter, so a blessing can be marked read locally, e.g. with setReadStatus(1),
 * while the rest stays as loaded.
 */
package cn.brilelix.partybuild.data.anniversary;

//收到的祝福，readStatus 1为已读
public class ReceivedBlessing {
    private int id;
    private String fromName;
    private String fromImg;
    private String giftName;
    private String blessText;
    private String sendTime;
    private int readStatus;

    public int getId() {
        return id;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromImg() {
        return fromImg;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getBlessText() {
        return blessText;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}

/*
 * Holds a picture's name, path and uploaded file id, and carries them between screens as a
 * Parcelable. The Parcel constructor reads the fields in the same order that writeToParcel writes
 * them, and CREATOR lets Android rebuild items from a Bundle.
 */
package cn.brilelix.partybuild.picture.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张待上传或已上传的图片。path 是本地文件路径（以 / 开头），或服务器地址（http 开头或相对路径）；
 * fileId 为 0 表示还没上传。名为 "default_selector010" 的一项是上传列表末尾的“添加图片”格。
 */
public class PicItem implements Parcelable {

    private String name;
    private String path;
    private int fileId;

    /**
     * Leaves name and path null and fileId 0.
     */
    public PicItem() {
    }

    public PicItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /**
     * Reads name, path, fileId; changing this order without changing writeToParcel mixes up the
     * fields.
     */
    protected PicItem(Parcel in) {
        name = in.readString();
        path = in.readString();
        fileId = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(fileId);
    }

    /**
     * Required by Parcelable; getParcelableArrayList uses it to rebuild each PicItem.
     */
    public static final Creator<PicItem> CREATOR = new Creator<PicItem>() {
        @Override
        public PicItem createFromParcel(Parcel in) {
            return new PicItem(in);
        }

        @Override
        public PicItem[] newArray(int size) {
            return new PicItem[size];
        }
    };
}

/*
 * Carries update information as four strings, isForceUpdate, version, desc and apkPath, and can be
 * passed between Android components as a Parcelable. Its only constructor reads the fields from a
 * Parcel and writeToParcel writes them back, so instances normally come through CREATOR.
 */
package cn.brilelix.partybuild.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateBean implements Parcelable {

    private String isForceUpdate;
    private String version;
    private String desc;
    private String apkPath;

    /**
     * Protected and Parcel-only, so outside subclasses no empty instance can be created. Each
     * field may be null if null was written.
     */
    protected UpdateBean(Parcel in) {
        isForceUpdate = in.readString();
        version = in.readString();
        desc = in.readString();
        apkPath = in.readString();
    }

    public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel in) {
            return new UpdateBean(in);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            // Used by the framework when unparcelling arrays; elements start as null.
            return new UpdateBean[size];
        }
    };

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as read in the Parcel constructor
        dest.writeString(getIsForceUpdate());
        dest.writeString(getVersion());
        dest.writeString(getDesc());
        dest.writeString(getApkPath());
    }
}

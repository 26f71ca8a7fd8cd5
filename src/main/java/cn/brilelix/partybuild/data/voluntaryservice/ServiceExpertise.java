/*
 * A service specialty holding a name and a code. It is Parcelable, so it can be written into and
 * rebuilt from a Parcel when passed between screens.
 */
package cn.brilelix.partybuild.data.voluntaryservice;

import android.os.Parcel;
import android.os.Parcelable;

//服务特长
public class ServiceExpertise implements Parcelable {
    private String name;
    private String code;

    /**
     * Reads name first and then code, the same order writeToParcel uses. Changing one order
     * without the other would swap the two values.
     */
    protected ServiceExpertise(Parcel in) {
        name = in.readString();
        code = in.readString();
    }

    /**
     * The static CREATOR that Parcelable requires; Android uses it to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<ServiceExpertise> CREATOR = new Creator<ServiceExpertise>() {
        @Override
        public ServiceExpertise createFromParcel(Parcel in) {
            return new ServiceExpertise(in);
        }

        @Override
        public ServiceExpertise[] newArray(int size) {
            return new ServiceExpertise[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}

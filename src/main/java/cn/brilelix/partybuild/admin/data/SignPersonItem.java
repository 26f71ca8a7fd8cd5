/*
 * Holds one signed-in attendee for display: name, photo reference, organ name, phone and sign
 * time, all plain strings. signDate is kept unparsed, so formatting is left to whoever shows it.
 */
package cn.brilelix.partybuild.admin.data;

//签到人员
public class SignPersonItem {
    private String pmemberName;
    private String memberPhoto;
    private String memberOrganName;
    private String memberPhone;
    private String signDate;

    public String getPmemberName() {
        return pmemberName;
    }

    public String getMemberPhoto() {
        return memberPhoto;
    }

    public String getMemberOrganName() {
        return memberOrganName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getSignDate() {
        return signDate;
    }
}

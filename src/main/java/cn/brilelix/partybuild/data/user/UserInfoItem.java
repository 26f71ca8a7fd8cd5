/*
 * A label and value pair shown as one row of personal information.
 */
package cn.brilelix.partybuild.data.user;

//个人信息行
public class UserInfoItem {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

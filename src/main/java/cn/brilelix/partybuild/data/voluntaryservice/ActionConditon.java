/*
 * A filter choice with a code and a display name. The constructor sets only the name, leaving code
 * null.
 */
package cn.brilelix.partybuild.data.voluntaryservice;

//志愿活动筛选条件
public class ActionConditon {
    private String code;
    private String name;

    public ActionConditon(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

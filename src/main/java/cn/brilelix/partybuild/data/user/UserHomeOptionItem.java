/*
 * One personal-center menu entry: label, icon text, a count, whether to draw an arrow, whether to
 * hide it, and a class name string. None of its fields has a setter.
 */
package cn.brilelix.partybuild.data.user;

//个人中心选项，读自assets的json
public class UserHomeOptionItem {
    private String name;
    private String icon;
    private int num;
    private boolean showArrow;
    private boolean hidden;
    /**
     * Only a name string; whatever opens this entry has to resolve the class from it.
     */
    private String className;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getNum() {
        return num;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getClassName() {
        return className;
    }
}

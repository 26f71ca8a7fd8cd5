/*
 * Mutable group of audit entries with a name and a count. childs is a raw List, so its element
 * type is unchecked and callers must cast each element. count is stored on its own and is not
 * derived from the size of childs.
 */
package cn.brilelix.partybuild.admin.data;

import java.util.List;

//审核分组，childs为该组的待审核项
public class UserAuditItem {
    private String name;
    private int count;
    private List childs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List getChilds() {
        return childs;
    }

    public void setChilds(List childs) {
        this.childs = childs;
    }
}

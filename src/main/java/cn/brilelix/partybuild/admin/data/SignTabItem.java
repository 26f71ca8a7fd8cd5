/*
 * Sign-in table row: everything OrganLifeNew holds, plus the counts of members who have signed and
 * who have not.
 */
package cn.brilelix.partybuild.admin.data;

import cn.brilelix.partybuild.data.organlife.OrganLifeNew;

//签到表
public class SignTabItem extends OrganLifeNew {
    private int signMemberCount;
    private int unSignMemberCount;

    public int getSignMemberCount() {
        return signMemberCount;
    }

    public int getUnSignMemberCount() {
        return unSignMemberCount;
    }
}

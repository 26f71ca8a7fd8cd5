/*
 * Member details used for blessings: the same member fields as AnniversaryItem plus a list of
 * GiftItem entries. Getters only, and giftList stays null unless something fills it.
 */
package cn.brilelix.partybuild.data.anniversary;

import java.util.List;

//被祝福党员信息
public class BlessUserInfo {
    private List<GiftItem> giftList;
    private String partyMemberName;
    private String partyMemberUrl;
    private String organName;
    private String partyBirthday;

    public List<GiftItem> getGiftList() {
        return giftList;
    }

    public String getPartyMemberName() {
        return partyMemberName;
    }

    public String getPartyMemberUrl() {
        return partyMemberUrl;
    }

    public String getOrganName() {
        return organName;
    }

    public String getPartyBirthday() {
        return partyBirthday;
    }
}

/*
 * Political birthday entry for one party member: name, picture url, organisation name and birthday
 * text. Read-only, with getters and no setters or constructor.
 */
package cn.brilelix.partybuild.data.anniversary;

//政治生日
public class AnniversaryItem {
    private int id;
    private String partyMemberName;
    private String partyMemberUrl;
    private String organName;
    private String partyBirthday;

    public int getId() {
        return id;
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

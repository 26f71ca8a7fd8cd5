package cn.brilelix.partybuild.data.instructor;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

//党建指导企业；字段与io/realm/InstrCompanyRealmProxy.java一致
public class InstrCompany extends RealmObject {
    private int id;
    private String guideInfoId;
    private int partyOrganId;
    private String organizationChart;
    private String partyOrganName;
    private int partyMemberId;
    private String partyMemberName;
    private String phone;
    private String accreditDate;
    private String accreditEnterpriseId;
    /**
     * The enterprise name, not id, is the primary key. Copying in a second object with a name that
     * is already stored makes Realm throw.
     */
    @PrimaryKey
    private String accreditEnterpriseName;
    private String accreditEnterpriseList;
    private int objectWeekEffectGuides;
    private int objectWeekShouldGuides;
    private int objectYearEffectGuides;
    private int objectYearShouldGuides;
    private int objectYearGuides;
    private String objectWeekFinishRate;
    private String objectYearFinishRate;
    private String instrucator;
    /**
     * This field has no setter, so it only arrives with stored or parsed data.
     */
    private String sortLetters;

    public int getId() {
        return id;
    }

    public String getAccreditEnterpriseName() {
        return accreditEnterpriseName;
    }

    public int getObjectYearGuides() {
        return objectYearGuides;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}

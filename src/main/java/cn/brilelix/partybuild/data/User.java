/*
 * Realm-persisted user record holding personal, organization and party-member fields, with a plain
 * getter and setter for each field and no other logic. Because it extends RealmObject, an instance
 * read from a Realm is a live managed object, and it can be read only while that Realm is open and
 * on the thread that opened it.
 */
package cn.brilelix.partybuild.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {
    /**
     * userId is the primary key, so at most one stored User exists per id. copyToRealmOrUpdate
     * replaces an existing row with the same id, while copyToRealm throws for a duplicate.
     */
    @PrimaryKey
    private int userId;
    private String uid;
    private String personName;
    private int organId;
    private String organName;
    private String shortName;
    private String organCode;
    private String category;
    private String type;
    private boolean isLeafOrgan;
    private String parentLinkIds;
    private String userType;

    private int partyMemberId;
    private boolean isRepresent;
    private String imgUrl;
    private String joinTime;

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Realm does not allow the primary key of an already stored object to change, so set this only
     * on an unmanaged instance before saving.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public int getOrganId() {
        return organId;
    }

    public void setOrganId(int organId) {
        this.organId = organId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Realm stores the value under the field name isLeafOrgan, not under this accessor name.
     */
    public boolean isIsLeafOrgan() {
        return isLeafOrgan;
    }

    public void setIsLeafOrgan(boolean isLeafOrgan) {
        this.isLeafOrgan = isLeafOrgan;
    }

    public String getParentLinkIds() {
        return parentLinkIds;
    }

    public void setParentLinkIds(String parentLinkIds) {
        this.parentLinkIds = parentLinkIds;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getPartyMemberId() {
        return partyMemberId;
    }

    public void setPartyMemberId(int partyMemberId) {
        this.partyMemberId = partyMemberId;
    }

    public boolean isIsRepresent() {
        return isRepresent;
    }

    public void setIsRepresent(boolean isRepresent) {
        this.isRepresent = isRepresent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

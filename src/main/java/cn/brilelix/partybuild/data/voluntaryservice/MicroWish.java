/*
 * Value holder for one micro-wish record: the title, the applicant's details, dates, status, an
 * approval flag and the related member, organisation and photo fields. Every accessor reads or
 * writes its field directly, with no checks or conversion. Many fields are typed Object, so they
 * carry whatever value was assigned, and callers must check and cast before using them.
 */
package cn.brilelix.partybuild.data.voluntaryservice;

//微心愿
public class MicroWish {
    private String wishTitle;
    private int applyMemId;
    private int wishId;
    /**
     * Typed Object, unlike the int ids above, so it can hold null or a value of any type; getVolId
     * returns it unconverted.
     */
    private Object  volId;
    private String  applyMemname;
    private Object  applyMemPhoto;
    /**
     * The date and the status are kept as raw strings; nothing here parses or validates them.
     */
    private String  applyDate;
    private String  wishStatus;
    private String  applyMemAddress;
    private Object  recMemId;
    /**
     * A primitive int, so a record whose value was never set reads as 0 rather than null.
     */
    private int     isApprove;
    /**
     * Like volId, this field and most of the fields below are typed Object; each getter hands back
     * exactly the reference that was stored.
     */
    private Object  wishContent;
    private Object  partyMemberId;
    private Object  organId;
    private Object  organName;
    private Object  parentLinkIds;
    private Object  personName;
    private Object  userId;
    private Object  userType;
    private Object  photoUri;
    private Object  finishContent;
    private String  applyPhone;
    private Object  volServiceSpeName;
    /**
     * A String, while photoUri above is an Object; the two are stored and returned independently.
     */
    private String  uri;
    public String getWishTitle(){
        return wishTitle;
    }
    public void setWishTitle(String wishTitle) {
        this.wishTitle = wishTitle;
    }
    public int getApplyMemId(){
        return applyMemId;
    }
    public void setApplyMemId(int applyMemId) {
        this.applyMemId = applyMemId;
    }
    public int getWishId(){
        return wishId;
    }
    public void setWishId(int wishId) {
        this.wishId = wishId;
    }
    /**
     * Returns the stored Object as it is; for example, a caller expecting an Integer id must cast
     * it and handle null.
     */
    public Object getVolId(){
        return volId;
    }
    public void setVolId(Object volId) {
        this.volId = volId;
    }
    public String getApplyMemname(){
        return applyMemname;
    }
    public void setApplyMemname(String applyMemname) {
        this.applyMemname = applyMemname;
    }
    public Object getApplyMemPhoto(){
        return applyMemPhoto;
    }
    public void setApplyMemPhoto(Object applyMemPhoto) {
        this.applyMemPhoto = applyMemPhoto;
    }
    public String getApplyDate(){
        return applyDate;
    }
    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }
    public String getWishStatus(){
        return wishStatus;
    }
    public void setWishStatus(String wishStatus) {
        this.wishStatus = wishStatus;
    }
    public String getApplyMemAddress(){
        return applyMemAddress;
    }
    public void setApplyMemAddress(String applyMemAddress) {
        this.applyMemAddress = applyMemAddress;
    }
    public Object getRecMemId(){
        return recMemId;
    }
    public void setRecMemId(Object recMemId) {
        this.recMemId = recMemId;
    }
    /**
     * Returns the stored int; the class puts no range on it, so any int set here comes back
     * unchanged.
     */
    public int getIsApprove(){
        return isApprove;
    }
    public void setIsApprove(int isApprove) {
        this.isApprove = isApprove;
    }
    public Object getWishContent(){
        return wishContent;
    }
    public void setWishContent(Object wishContent) {
        this.wishContent = wishContent;
    }
    public Object getPartyMemberId(){
        return partyMemberId;
    }
    public void setPartyMemberId(Object partyMemberId) {
        this.partyMemberId = partyMemberId;
    }
    public Object getOrganId(){
        return organId;
    }
    public void setOrganId(Object organId) {
        this.organId = organId;
    }
    public Object getOrganName(){
        return organName;
    }
    public void setOrganName(Object organName) {
        this.organName = organName;
    }
    public Object getParentLinkIds(){
        return parentLinkIds;
    }
    public void setParentLinkIds(Object parentLinkIds) {
        this.parentLinkIds = parentLinkIds;
    }
    public Object getPersonName(){
        return personName;
    }
    public void setPersonName(Object personName) {
        this.personName = personName;
    }
    public Object getUserId(){
        return userId;
    }
    public void setUserId(Object userId) {
        this.userId = userId;
    }
    public Object getUserType(){
        return userType;
    }
    public void setUserType(Object userType) {
        this.userType = userType;
    }
    /**
     * Object-typed photo reference, kept apart from applyMemPhoto and uri; none of the three is
     * derived from another.
     */
    public Object getPhotoUri(){
        return photoUri;
    }
    public void setPhotoUri(Object photoUri) {
        this.photoUri = photoUri;
    }
    public Object getFinishContent(){
        return finishContent;
    }
    public void setFinishContent(Object finishContent) {
        this.finishContent = finishContent;
    }
    public String getApplyPhone(){
        return applyPhone;
    }
    public void setApplyPhone(String applyPhone) {
        this.applyPhone = applyPhone;
    }
    public Object getVolServiceSpeName(){
        return volServiceSpeName;
    }
    public void setVolServiceSpeName(Object volServiceSpeName) {
        this.volServiceSpeName = volServiceSpeName;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Overwrites the String uri without touching the Object photoUri.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }
}

/*
 * Holds the app's server addresses as String constants in an interface, so every field is
 * implicitly public static final and is inlined into the classes that read it. Most entries join
 * HOST_API with a path under mobile/, grouped by feature area as the Chinese section comments
 * mark, and a few carry fixed query parameters. RetrofitUtil uses HOST_API as its Retrofit base
 * URL, so the constants and the built client share one server root. Because these are compile-time
 * constants, changing any value requires recompiling every class that refers to it.
 */
package cn.brilelix.partybuild.net;

/**
 * APP常量类
 */

public interface Constants {
    /**
     * Ends with a slash because the paths below are appended with no leading slash, so
     * "mobile/uc/loginPost" follows the host directly; Retrofit also rejects a base URL that does
     * not end in a slash.
     */
    String HOST_API = "http://party-app.example/";

    /*************登录**********************/
    String login = HOST_API + "mobile/uc/loginPost";
    /**
     * Session endpoints sit under mobile/uc (login above, logoff here), while the profile read and
     * update calls below sit under mobile/partyMember.
     */
    String logoff = HOST_API + "mobile/uc/logOut";
    String getSysUserInfo = HOST_API + "mobile/partyMember/getUserPartyInfo";
    String getUserInfo = HOST_API + "mobile/partyMember/getUserInfo";
    String updateUser = HOST_API + "mobile/partyMember/updateUser";

    //获取导航栏菜单栏
    String getNavigationByColumn = HOST_API + "mobile/cms/getNavigationByColumn?pid=9828717";

    //首页的精彩图片
    String newsHomeUrl = HOST_API + "mobile/cms/getInfoPageByColumn?columnId=9828717&isParent=1";
    //新闻首页
    String home = HOST_API + "mobile/frontIndex/getAppIndex?isIndex=0&pid=9828717&isParent=1";
    //组织生活首页
    String getOrganPageNum = HOST_API + "mobile/organLife/getCount"; //获取会议数量
    /**
     * getMobilePage and getMobilePage2 point to separate server paths, getOrganLifePage and
     * getMobilePage2, even though their names differ only by the suffix.
     */
    String getMobilePage = HOST_API + "mobile/organLife/getOrganLifePage";
    String getMobilePage2 = HOST_API + "mobile/organLife/getMobilePage2";

    String saveMeeting = HOST_API + "mobile/organLife/saveMeeting";
    /**
     * saveMeeting2 posts to organLife/save, a separate route from saveMeeting's
     * organLife/saveMeeting and from saveMeetingContent below.
     */
    String saveMeeting2 = HOST_API + "mobile/organLife/save";

    String saveMeetingContent = HOST_API + "mobile/organLife/saveMeetingContent";
    String getMetingTypeList = HOST_API + "mobile/organLife/getMetingTypeList";
    String getPartyMemberList = HOST_API + "mobile/organLife/getPartyMemberList";
    String getMettingDetail = HOST_API + "mobile/organLife/getInfo";

    String getSignList = HOST_API + "mobile/organLife/getOrganLifeReceiverList"; //签到人员


    //移动端版本更新路径
    String update = "http://party-app.example/app/apk/version.txt";
    /**
     * Built by string concatenation like its neighbours, whereas the version-check URL just above
     * is a full literal and will not follow a change to HOST_API.
     */
    String detail = HOST_API+"/mobile/partyMemberSa/detail";


    /*************签到********************/
    String sign_top_list = HOST_API+"mobile/sign/getSignSortList";
    String sign_url = HOST_API+"mobile/sign/addSign";
    String sign_home_url = HOST_API+"mobile/sign/getSignPage";

    /*************红色记忆********************/
    String home_notice = HOST_API+"mobile/bigEvent/getBigEventPage";
    /**
     * Holds exactly the same URL as home_notice above, so both names reach one server route, and a
     * change to that path has to be made in both.
     */
    String bigEventList = HOST_API+"mobile/bigEvent/getBigEventPage";

    //在线学习
    String getMyMessage = HOST_API + "mobile/message/getPage";
    String educationHome = HOST_API + "mobile/onlineClass/getStudyCenterPage";
    String educationInfo = HOST_API + "mobile/educationInfo/getPage";
    String getMorePage = HOST_API + "mobile/onlineClass/getPage";
    //知识我问答列表
    String getPage = HOST_API + "mobile/studyExam/getPage";
    String getTopList = HOST_API + "mobile/studyExam/getScoreSortList";
    /**
     * getTopList ranks by the studyExam score-sort route, while this one uses the onlineClass
     * member-point route, so the two rankings come from different server modules.
     */
    String getPointSortList = HOST_API + "mobile/onlineClass/getMemberPointSort";
    String getFinishCount = HOST_API + "mobile/onlineClass/getOnlineClassCount";
    String changeStatus = HOST_API + "mobile/onlineClass/changeStatus";
    String onlineClassDetail = HOST_API + "mobile/onlineClass/onlineClassDetail";


    //红色加油站
    String RDJN_HOME_URL = HOST_API + "mobile/blessing/getBlessingList";
    String RDJN_MYHOME_URL = HOST_API + "mobile/blessing/getPersonalBlessingList";
    String BLESS_HOME_URL = HOST_API + "mobile/blessing/getPartyMemberInfo";
    String RDJN_SEND_URL = HOST_API + "mobile/blessing/sendBlessingMessage";
    String RDJN_READ_URL = HOST_API + "mobile/blessing/changeReadStatus";
    /**
     * uploadFile and deletePicture sit in the blessing group but use the shared mobile/fileUpload
     * route rather than mobile/blessing.
     */
    String uploadFile = HOST_API + "mobile/fileUpload/uploadFile";
    String deletePicture = HOST_API + "mobile/fileUpload/delete";

    /*************组织关怀********************/
    String getDealStatis = HOST_API + "mobile/uc/getDealStatis";
    /**
     * The query string with limit=5 is part of the constant, so a caller adding more parameters
     * must join them with '&', since '?' is already present.
     */
    String getTaskRecordIndex = HOST_API + "mobile/taskRecord/getTaskRecordIndex?limit=5";
    String getHandlePage = HOST_API + "mobile/taskRecord/getHandlePage";

    /*************个人心愿时光********************/
    String saveMicroWish = HOST_API + "mobile/microWish/saveMicroWish";
    String updateMicroWish = HOST_API + "mobile/microWish/updateMicroWish";
    String getMicroWish = HOST_API + "mobile/microWish/getMicroWishPage";


    /*************我的亮点时刻********************/
    String saveTaskRecord = HOST_API + "mobile/taskRecord/save";


    /*************党务咨询**************/
    String getDictData = HOST_API + "mobile/datadict/getDictData?code=WTLB";

    /*************党员指引**************/
    String getPartyGuideObjectList = HOST_API + "mobile/partyGuide/getPartyGuideObjectList";
    String getPartyGuidePage = HOST_API + "mobile/partyGuide/getPartyGuidePage";
    String getPartyGuideObjectPage = HOST_API + "mobile/partyGuide/getPartyGuideObjectPage";
    String save = HOST_API + "mobile/partyGuide/save";
    /**
     * Ends with "id=", so the caller appends the record id straight onto the string; for example,
     * partyGuideDetail + 42 gives ...partyGuideDetail?id=42.
     */
    String partyGuideDetail = HOST_API + "mobile/partyGuide/partyGuideDetail?id=";
    String getPartyGuideRecordPage = HOST_API + "mobile/partyGuide/getPartyGuideRecordPage";

    /*************党员联络**************/
    String getPatryHelpObjects = HOST_API + "mobile/help/getPatryHelpObjects";
    String getHelpBaseInfo = HOST_API + "mobile/help/getHelpBaseInfo";
    String getHelpRecordPage = HOST_API + "mobile/help/getHelpRecordPage";
    String delHelpRecord = HOST_API + "mobile/help/delHelpRecord";
    String getHelpRecordById = HOST_API + "mobile/help/getHelpRecordById";
    String updateHelpRecord = HOST_API + "mobile/help/updateHelpRecord";


    /*************党员走访**************/
    String getPatryVisitObjects = HOST_API + "mobile/visit/getPatryVisitObjects";
    /**
     * Mirrors the help group above one for one (object list, base info, record page, delete, fetch
     * by id, update), differing only in the visit/ path segment, so a route change in one group
     * may need the same change in the other.
     */
    String getVisitBaseInfo = HOST_API + "mobile/visit/getVisitBaseInfo";
    String getVisitRecordPage = HOST_API + "mobile/visit/getVisitRecordPage";
    String delVisitRecord = HOST_API + "mobile/visit/delVisitRecord";
    String getVisitRecordById = HOST_API + "mobile/visit/getVisitRecordById";
    String updateVisitRecord = HOST_API + "mobile/visit/updateVisitRecord";


    /*************工作事项/审批**************/
    String getOrgan = HOST_API + "mobile/partyOrgan/getOrgan";
    String saveMobileVolApply = HOST_API + "mobile/volunteer/saveMobileVolApply";
    String getVolIndex = HOST_API + "mobile/volIndex/getVolIndex"; //党员志愿者总计
    String getVolLoveList = HOST_API + "mobile/volunteer/getVolLoveList"; //获取我的申请列表
    String getVolunteerInfo = HOST_API + "mobile/volunteer/getVolunteerInfo"; //获取单个服务信息
    String getVolNums4System = HOST_API + "mobile/volIndex/getVolNums4System"; //获取系统总计数
    String getVolunteerPage = HOST_API + "mobile/volunteer/getVolunteerPage";
    // 获取审批列表
    String getAduitList = HOST_API + "mobile/partyMember/getPersonalCenter";
    /**
     * aduitVol and aduitWish hold the same URLs as approveMobileVol and approveMicroWish in the
     * micro-wish section below, so each pair names one server route.
     */
    String aduitVol = HOST_API + "mobile/volunteer/approveMobileVol"; //审批
    String aduitWish = HOST_API + "mobile/microWish/approveMicroWish";    //审批私愿

    /*************活动签到**************/
    String getServiceCode = HOST_API + "mobile/volunteer/getServiceCode"; //获取签到二维码
    String getVolActivityPage = HOST_API + "mobile/volActivity/getVolActivityPage";


    /*************签到中心**************/
    String getVolSearchCode = HOST_API + "mobile/volActivity/getVolSearchCode"; //获取签到信息


    /*************微心愿**************/
    String approveMobileVol = HOST_API + "mobile/volunteer/approveMobileVol"; //审批
    String approveMicroWish = HOST_API + "mobile/microWish/approveMicroWish"; //审批私愿


    /*************获取字典标志类型*************/
    String getJobList = HOST_API + "mobile/datadict/list/ZY"; //职业
    String getMarkOrganList = HOST_API + "mobile/partyMap/getMarkOrganList";//地图模块


    /*************党建群*************/
    String delMyCollect = HOST_API + "mobile/myCollection/delete";
    String getMyCollect = HOST_API + "mobile/myCollection/getPage";

    String getOnlineClassList = HOST_API + "mobile/onlineClass/getOnlineClassList";
    String getTotalStatis = HOST_API + "mobile/partyorgan/statis/getTotalStatis";

    /*************党组织党建*************/
     String hsfxUrl = HOST_API+"mobile/cms/getInfoPageByColumn?columnId=10496728";

}

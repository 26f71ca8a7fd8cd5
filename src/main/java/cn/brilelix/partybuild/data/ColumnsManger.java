/*
 * Maps column display labels to icons, target screens and extra launch data. The constructor fills
 * mMap once with short keys, each owning a list of labels that count as the same column. isInMap
 * tests one label against one key, and getImage, getClass and getBundle each run a chain of such
 * tests to choose their result. The single instance is created by the nested ColumnsHelp holder
 * and reached through getInstance.
 */
package cn.brilelix.partybuild.data;

import android.content.Context;

import cn.brilelix.partybuild.activity.anniversary.AnniversaryActivity_;
import cn.brilelix.partybuild.activity.education.EducationInfoActivity_;
import cn.brilelix.partybuild.activity.help.HelpActivity_;
import cn.brilelix.partybuild.activity.home.ColumnActivity_;
import cn.brilelix.partybuild.activity.home.MoreArticlesActivity_;
import cn.brilelix.partybuild.activity.infomation.InformationActivity_;
import cn.brilelix.partybuild.activity.instructor.InstructorActivity_;
import cn.brilelix.partybuild.activity.organlife.OrganLifeActivityNew_;
import cn.brilelix.partybuild.activity.taskrecord.TaskRecordActivity_;
import cn.brilelix.partybuild.activity.visitcontact.VisitContactActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.VoluServiceActivity_;
import cn.brilelix.partybuild.admin.activity.organlife.SysOrganLifeActivityNew_;
import cn.brilelix.partybuild.map.MarkerMapActivity_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnsManger {

    /**
     * Key to list of equivalent labels; filled only in the constructor and not written anywhere
     * else.
     */
    private Map<String, List<String>> mMap;

    /**
     * The instance is built the first time ColumnsHelp is touched; JVM class initialization makes
     * that happen once, even under concurrent calls.
     */
    public static ColumnsManger getInstance() {
        return ColumnsHelp.COLUMNS_MANGER;
    }

    private ColumnsManger() {
        // Each label appears under only one key, so the order of the else-if chains below does not
        // change which branch a label reaches.
        mMap = new HashMap<String, List<String>>();

        List<String> jzbfList = new ArrayList<String>();
        jzbfList.add("结对帮扶");
        jzbfList.add("精准帮扶");
        jzbfList.add("精准扶贫");
        jzbfList.add("困难帮扶");
        mMap.put("jzbf", jzbfList);

        List<String> djdtList = new ArrayList<String>();
        djdtList.add("党建地图");
        mMap.put("djdt", djdtList);

        List<String> zyfwList = new ArrayList<String>();
        zyfwList.add("志愿服务");
        zyfwList.add("红色服务");
        mMap.put("zyfw", zyfwList);

        List<String> yyddbList = new ArrayList<String>();
        yyddbList.add("预约党代表");
        mMap.put("yyddb", yyddbList);

        List<String> zzshList = new ArrayList<String>();
        zzshList.add("组织生活");
        zzshList.add("红色生活");
        mMap.put("zzsh", zzshList);

        List<String> zflxList = new ArrayList<String>();
        zflxList.add("走访联系");
        zflxList.add("走访联系户");
        zflxList.add("联系服务群众");
        mMap.put("zflx", zflxList);

        List<String> dfjnList = new ArrayList<String>();
        dfjnList.add("党费缴纳");
        mMap.put("dfjn", dfjnList);

        List<String> jypxList = new ArrayList<String>();
        jypxList.add("教育培训");
        mMap.put("jypx", jypxList);

        List<String> djzxList = new ArrayList<String>();
        djzxList.add("党建资讯");
        djzxList.add("红色资讯");
        djzxList.add("党建门户");
        djzxList.add("动态资讯");
        mMap.put("djzx", djzxList);

        List<String> wdjdList = new ArrayList<String>();
        wdjdList.add("我的接待");
        mMap.put("wdjd", wdjdList);

        List<String> wdtaList = new ArrayList<String>();
        wdtaList.add("我的提案");
        mMap.put("wdta", wdtaList);

        List<String> zssjList = new ArrayList<String>();
        zssjList.add("政策法规");
        zssjList.add("知识书架");
        mMap.put("zssj", zssjList);

        List<String> dzzqkList = new ArrayList<String>();
        dzzqkList.add("党组织情况");
        mMap.put("dzzqk", dzzqkList);

        List<String> dyqkList = new ArrayList<String>();
        dyqkList.add("党员情况");
        mMap.put("dyqk", dyqkList);

        List<String> djzdyList = new ArrayList<String>();
        djzdyList.add("党建指导员");
        djzdyList.add("党建指导");
        djzdyList.add("红色包联");
        mMap.put("djzdy", djzdyList);

        List<String> rwjsList = new ArrayList<String>();
        rwjsList.add("任务纪实");
        mMap.put("rwjs", rwjsList);

        List<String> xxzxList = new ArrayList<String>();
        xxzxList.add("学习中心");
        mMap.put("xxzx", xxzxList);

        List<String> rdjnList = new ArrayList<String>();
        rdjnList.add("入党纪念");
        rdjnList.add("红色生日");
        mMap.put("rdjn", rdjnList);

        List<String> hsfxList = new ArrayList<String>();
        hsfxList.add("红色繁星");
        mMap.put("hsfx", hsfxList);

        List<String> allList = new ArrayList<String>();
        allList.add("全部");
        mMap.put("all", allList);
    }

    /**
     * Matching is exact and case-sensitive. An unknown key gives false, and a null name never
     * matches because equals(null) is false.
     */
    public boolean isInMap(String flags, String name) {
        List<String> list = mMap.get(flags);
        if (list == null) {
            return false;
        }
        for (String value : list) {
            if (value.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the keys in order and keeps the first icon name that matches, falling back to "ic_all"
     * for labels not in any list. For example, "红色繁星" fails every test until hsfx and yields
     * ic_hsfx.
     */
    public int getImage(Context context, String name) {
        String result = "ic_all";
        if (isInMap("jzbf", name)) {
            result = "ic_jzbf";
        } else if (isInMap("djdt", name)) {
            result = "ic_djdt";
        } else if (isInMap("zyfw", name)) {
            result = "ic_zyfw";
        } else if (isInMap("yyddb", name)) {
            result = "ic_yyddb";
        } else if (isInMap("zzsh", name)) {
            result = "ic_zzsh";
        } else if (isInMap("zflx", name)) {
            result = "ic_zflx";
        } else if (isInMap("dfjn", name)) {
            result = "ic_dfjn";
        } else if (isInMap("jypx", name)) {
            result = "ic_jypx";
        } else if (isInMap("djzx", name)) {
            result = "ic_djzx";
        } else if (isInMap("wdjd", name)) {
            result = "ic_wdjd";
        }else if (isInMap("wdta", name)) {
            result = "ic_wdta";
        } else if (isInMap("zssj", name)) {
            result = "ic_wdta";
        } else if (isInMap("dzzqk", name)) {
            result = "ic_dzzqk";
        } else if (isInMap("dyqk", name)) {
            result = "ic_dyqk";
        } else if (isInMap("djzdy", name)) {
            result = "ic_djzd";
        } else if (isInMap("rwjs", name)) {
            result = "ic_dzzqk";
        } else if (isInMap("xxzx", name)) {
            result = "ic_xxzx";
        } else if (isInMap("rdjn", name)) {
            result = "ic_rdjn";
        } else if (isInMap("all", name)) {
            result = "ic_all";
        } else if (isInMap("hsfx", name)) {
            result = "ic_hsfx";
        }
        // The name is turned into a drawable id only here, so a missing drawable shows up as 0
        // rather than as an error.
        return getResource(context, result);
    }

    public int getResource(Context context, String name) {
        // getIdentifier searches this app's package for a drawable with that name and returns 0
        // when none exists.
        return context.getResources()
                .getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Returns the screen to open for a label. Keys without a branch, such as dfjn, wdjd or dyqk,
     * and unknown labels give null, so callers must check the result before starting an activity.
     * Only the zzsh branch depends on isAdmin, and it picks the admin screen when isAdmin is true.
     */
    public Class<?> getClass(String name, boolean isAdmin) {
        if (isInMap("zflx", name)) {
            return VisitContactActivity_.class;
        } else if (isInMap("jzbf", name)) {
            return HelpActivity_.class;
        } else if (isInMap("djdt", name)) {
            return MarkerMapActivity_.class;
        } else if (isInMap("zzsh", name)) {
            return isAdmin ? SysOrganLifeActivityNew_.class : OrganLifeActivityNew_.class;
        } else if (isInMap("zyfw", name)) {
            return VoluServiceActivity_.class;
        } else if (isInMap("djzdy", name)) {
            return InstructorActivity_.class;
        } else if (isInMap("jypx", name)) {
            return EducationInfoActivity_.class;
        } else if (isInMap("djzx", name)) {
            return MoreArticlesActivity_.class;
        } else if (isInMap("zssj", name)) {
            return InformationActivity_.class;
        } else if (isInMap("rwjs", name)) {
            return TaskRecordActivity_.class;
        } else if (isInMap("rdjn", name)) {
            return AnniversaryActivity_.class;
        } else if (isInMap("hsfx", name)) {
            // hsfx opens the same article list screen as djzx; getBundle gives the two labels
            // different url entries.
            return MoreArticlesActivity_.class;
        } else if (isInMap("all", name)) {
            return ColumnActivity_.class;
        } else {
            return null;
        }
    }

    public Map<String,Object> getBundle(String name){
        // Returns a new mutable map on every call, never null. It holds a "url" entry only for
        // djzx and hsfx labels and is empty otherwise.
        Map<String,Object> map = new HashMap<>();
        if (isInMap("djzx", name)) {
            map.put("url","http://portal.example/mobile/cms/getInfoPageByColumn?columnId=9828717&isParent=1");
        } else if (isInMap("hsfx", name)) {
            map.put("url","http://portal.example/mobile/cms/getInfoPageByColumn?columnId=10496728");
        }
        return map;
    }


    /**
     * Holder class whose static initializer creates the single instance; because it is public,
     * COLUMNS_MANGER can also be read directly.
     */
    public static final class ColumnsHelp {
        public static final ColumnsManger COLUMNS_MANGER;

        static {
            COLUMNS_MANGER = new ColumnsManger();
        }
    }
}

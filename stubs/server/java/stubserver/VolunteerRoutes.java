// Replacement backend (stand-in for the app's *.example servers): volunteer service home, volunteer
// applications, volunteer activities, micro-wishes and the love rankings (area 3 of the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

import static stubserver.PartyServer.array;
import static stubserver.PartyServer.fail;
import static stubserver.PartyServer.ok;
import static stubserver.PartyServer.today;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class VolunteerRoutes {

    static final String ACTIVITY_PAGE = "http://partybuild.example/mobile/volActivity/getVolActivityPage";

    static void register(PartyServer s) {
        Store st = s.store();

        // data = {topNums:[{title,nums}], VolunteerEO:{volName,volServiceSpeName,volTime} or {},
        // VolActivityList:[{title,nums,url,data:[activity]}]}; the pages and groups depend on being a volunteer
        s.route("mobile/volIndex/getVolIndex", r -> {
            JsonObject u = r.needUser();
            JsonObject vol = volunteer(st, u);
            List<JsonObject> started = activities(st, a -> vol != null && num(a, "createVolId") == num(vol, "id"));
            JsonArray top = new JsonArray();
            top.add(entry(vol == null ? "注册志愿者" : "发起志愿活动", started.size()));
            top.add(entry("收到的微心愿", st.find("microWishes", w -> num(w, "isApprove") == 1 && num(w, "organId") == num(u, "organId")).size()));
            top.add(entry("爱心榜", 0));
            JsonObject eo = new JsonObject();
            if (vol != null) for (String k : new String[]{"volName", "volServiceSpeName", "volTime"}) eo.addProperty(k, str(vol, k));
            JsonArray groups = new JsonArray();
            List<JsonObject> all = activities(st, a -> true);
            JsonObject g = group(st, "志愿活动", all);
            g.addProperty("url", ACTIVITY_PAGE);
            groups.add(g);
            if (!started.isEmpty()) groups.add(group(st, "发起志愿活动", started));
            JsonObject data = new JsonObject();
            data.add("topNums", top);
            data.add("VolunteerEO", eo);
            data.add("VolActivityList", groups);
            return ok(data);
        });

        // volServiceSpeCode, volServiceSpeName (comma-joined), volTime (service period) -> a pending application
        s.route("mobile/volunteer/saveMobileVolApply", r -> {
            JsonObject u = r.needUser();
            if (r.param("volTime").isEmpty()) return fail("请输入服务时段");
            if (r.param("volServiceSpeCode").isEmpty()) return fail("请选择服务专长");
            JsonObject row = st.first("volunteers", v -> num(v, "partyMemberId") == num(u, "partyMemberId"));
            if (row != null && num(row, "isApprove") == 0) return fail("您的申请正在审核中");
            if (row != null && num(row, "isApprove") == 1) return fail("您已经是志愿者");
            JsonObject v = row != null ? row : new JsonObject();
            v.addProperty("userId", num(u, "id"));
            v.addProperty("partyMemberId", num(u, "partyMemberId"));
            v.addProperty("organId", num(u, "organId"));
            v.addProperty("volName", HomeRoutes.personName(st, u));
            for (String k : new String[]{"volServiceSpeCode", "volServiceSpeName", "volTime"}) v.addProperty(k, r.param(k));
            v.addProperty("isApprove", 0);
            v.addProperty("applyDate", today());
            if (row == null) st.insert("volunteers", v);
            return ok(null, "申请已提交，请等待审核");
        });

        // volId (default: mine) -> the volunteer; approved volunteers page by page
        s.route("mobile/volunteer/getVolunteerInfo", r -> {
            JsonObject v = r.params.containsKey("volId") ? st.get("volunteers", r.num("volId", 0)) : volunteer(st, r.needUser());
            return v == null ? fail("未找到志愿者") : ok(v);
        });
        s.route("mobile/volunteer/getVolunteerPage", r -> ok(PartyServer.page(r, st.find("volunteers", v -> num(v, "isApprove") == 1))));

        // data = [{code,name}] of the service expertises
        s.route("mobile/volunteer/getServiceCode", r -> ok(codes(st, "service")));
        s.route("mobile/volActivity/getVolSearchCode", r -> {
            JsonObject data = new JsonObject();
            data.add("volSearchCodeApprove", codes(st, "approve"));
            data.add("actiStatus", codes(st, "actiStatus"));
            data.add("type", codes(st, "service"));
            data.add("recStatus", codes(st, "actiStatus"));
            return ok(data);
        });

        // flag start/join (mine), actiTitle (part of the title), serviceType1 (type code), actiStatus,
        // actionDate (yyyy-MM-dd within the activity), pageIndex -> page of activities, latest first
        s.route("mobile/volActivity/getVolActivityPage", r -> {
            String flag = r.param("flag");
            long volId = flag.isEmpty() ? 0 : num(volunteer(st, r.needUser()), "id");
            String date = r.param("actionDate");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : activities(st, a -> (flag.isEmpty() || volId != 0 && (flag.equals("start") ? num(a, "createVolId") == volId : joined(a, volId)))
                    && str(a, "title").contains(r.param("actiTitle"))
                    && (r.param("serviceType1").isEmpty() || str(a, "type").equals(r.param("serviceType1")))
                    && (r.param("actiStatus").isEmpty() || status(a).equals(r.param("actiStatus")))
                    && (date.isEmpty() || str(a, "startDate").compareTo(date) <= 0 && str(a, "endDate").compareTo(date) >= 0))) {
                rows.add(activityJson(st, a));
            }
            return ok(PartyServer.page(r, rows));
        });

        // partyMemberId -> the wishes that member published; without it the wishes of approval state
        // isApprove (default 1, approved; 0 pending for the admin's check list); latest first
        s.route("mobile/microWish/getMicroWishPage", r -> {
            long member = r.num("partyMemberId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : st.find("microWishes", w -> member != 0 ? num(w, "partyMemberId") == member : num(w, "isApprove") == r.num("isApprove", 1))) {
                JsonObject o = w.deepCopy();
                o.addProperty("wishId", num(w, "id"));
                rows.add(o);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "applyDate")).thenComparing(o -> num(o, "id")).reversed());
            return ok(PartyServer.page(r, rows));
        });
        s.route("mobile/microWish/saveMicroWish", r -> {
            JsonObject u = r.needUser();
            if (r.param("wishTitle").isEmpty()) return fail("请输入心愿标题");
            if (r.param("applyMemname").isEmpty()) return fail("请输入许愿人");
            JsonObject w = new JsonObject();
            for (String k : new String[]{"wishTitle", "wishContent", "applyMemname", "applyPhone", "applyMemAddress"}) w.addProperty(k, r.param(k));
            w.addProperty("partyMemberId", num(u, "partyMemberId"));
            w.addProperty("organId", num(u, "organId"));
            w.addProperty("applyDate", today());
            w.addProperty("isApprove", 0);
            w.addProperty("wishStatus", "UnClaim");
            st.insert("microWishes", w);
            return ok(null, "发布成功，请等待审核");
        });
        // wishId, wishStatus Claim (a volunteer claims an approved open wish) or Finish (its
        // publisher closes a claimed wish, with finishContent)
        s.route("mobile/microWish/updateMicroWish", r -> {
            JsonObject u = r.needUser();
            JsonObject w = st.get("microWishes", r.num("wishId", 0));
            if (w == null) return fail("心愿不存在");
            if (r.param("wishStatus").equals("Claim")) {
                JsonObject vol = volunteer(st, u);
                if (num(w, "isApprove") != 1) return fail("心愿尚未审核通过");
                if (!str(w, "wishStatus").equals("UnClaim")) return fail("该心愿已被认领");
                if (vol == null) return fail("您还不是志愿者，请先申请成为志愿者");
                w.addProperty("wishStatus", "Claim");
                w.addProperty("recMemId", num(u, "partyMemberId"));
                w.addProperty("volId", num(vol, "id"));
                return ok(null, "认领成功");
            }
            if (r.param("wishStatus").equals("Finish")) {
                if (num(w, "partyMemberId") != num(u, "partyMemberId")) return fail("只能办结自己发布的心愿");
                if (!str(w, "wishStatus").equals("Claim")) return fail("心愿尚未被认领");
                w.addProperty("wishStatus", "Finish");
                w.addProperty("finishContent", r.param("finishContent"));
                return ok(null, "办结成功");
            }
            return fail("心愿状态错误");
        });

        // rankings: data.volTime = volunteers by service hours (type=volTime, with curData = mine)
        // or by activities joined (type=actiNums)
        s.route("mobile/volunteer/getVolLoveList", r -> {
            String type = r.param("type");
            if (!type.equals("volTime") && !type.equals("actiNums")) return fail("排行类型错误");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : st.find("volunteers", v -> num(v, "isApprove") == 1)) {
                JsonObject o = new JsonObject();
                o.addProperty("volId", num(v, "id"));
                o.addProperty("volName", str(v, "volName"));
                o.addProperty("photoUri", str(st.get("members", num(v, "partyMemberId")), "img"));
                double hours = 0;
                int nums = 0;
                for (JsonObject a : st.find("volActivities", a -> joined(a, num(v, "id")))) {
                    nums++;
                    for (JsonElement m : a.getAsJsonArray("members")) if (num(m.getAsJsonObject(), "volId") == num(v, "id")) hours += m.getAsJsonObject().get("hours").getAsDouble();
                }
                if (type.equals("volTime")) o.addProperty("volTime", hours == (long) hours ? String.valueOf((long) hours) : String.valueOf(hours));
                else o.addProperty("nums", nums);
                rows.add(o);
            }
            rank(rows, o -> type.equals("volTime") ? Double.parseDouble(str(o, "volTime")) : num(o, "nums"), "volId");
            JsonObject data = new JsonObject();
            data.add("volTime", array(rows));
            JsonObject vol = r.user() == null ? null : volunteer(st, r.user());
            for (JsonObject o : rows) if (type.equals("volTime") && vol != null && num(o, "volId") == num(vol, "id")) data.add("curData", o);
            return ok(data);
        });
        // data = members by wishes claimed (claimed or finished)
        s.route("mobile/microWish/getWishClaimList", r -> ok(array(wishRanking(st, w -> !str(w, "wishStatus").equals("UnClaim")))));
        // data = {wishNumsListishList: members by wishes fulfilled, curData: mine}
        s.route("mobile/microWish/getWishLoveList", r -> {
            List<JsonObject> rows = wishRanking(st, w -> str(w, "wishStatus").equals("Finish"));
            JsonObject data = new JsonObject();
            data.add("wishNumsListishList", array(rows));
            long me = num(r.needUser(), "partyMemberId");
            JsonObject mine = rows.stream().filter(o -> num(o, "personId") == me).findFirst().orElse(null);
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("personId", me);
                mine.addProperty("name", HomeRoutes.personName(st, r.user()));
                mine.addProperty("nums", 0);
                mine.addProperty("rank", rows.size() + 1);
            }
            data.add("curData", mine);
            return ok(data);
        });
        // counts of the approved wishes: all, claimed (claimed or finished), finished, and finished/all as "xx.x%"
        s.route("mobile/volIndex/getVolNums4System", r -> {
            List<JsonObject> wishes = st.find("microWishes", w -> num(w, "isApprove") == 1);
            long claimed = wishes.stream().filter(w -> !str(w, "wishStatus").equals("UnClaim")).count();
            long finished = wishes.stream().filter(w -> str(w, "wishStatus").equals("Finish")).count();
            JsonObject data = new JsonObject();
            data.addProperty("rate", String.format("%.1f%%", wishes.isEmpty() ? 0.0 : finished * 100.0 / wishes.size()));
            data.addProperty("claimTotalNums", claimed);
            data.addProperty("finishTotalNums", finished);
            data.addProperty("wishTotalNums", wishes.size());
            return ok(data);
        });
    }

    /** The user's approved volunteer row, or null. */
    static JsonObject volunteer(Store st, JsonObject u) {
        return st.first("volunteers", v -> num(v, "partyMemberId") == num(u, "partyMemberId") && num(v, "isApprove") == 1);
    }

    /** Activities, latest start first. */
    static List<JsonObject> activities(Store st, Predicate<JsonObject> filter) {
        List<JsonObject> rows = st.find("volActivities", filter);
        rows.sort(Comparator.comparing((JsonObject a) -> str(a, "startDate")).reversed());
        return rows;
    }

    static boolean joined(JsonObject a, long volId) {
        for (JsonElement m : a.getAsJsonArray("members")) if (num(m.getAsJsonObject(), "volId") == volId) return true;
        return false;
    }

    /** UnStart before its start date, Finish after its end date, else Started. */
    static String status(JsonObject a) {
        return str(a, "startDate").compareTo(today()) > 0 ? "UnStart" : str(a, "endDate").compareTo(today()) < 0 ? "Finish" : "Started";
    }

    /** The app's VoluService.DataBean. */
    static JsonObject activityJson(Store st, JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(a, "id"));
        o.addProperty("actiTitle", str(a, "title"));
        o.addProperty("actiAddress", str(a, "address"));
        o.addProperty("actiStartDate", str(a, "startDate"));
        o.addProperty("actiEndDate", str(a, "endDate"));
        o.addProperty("serviceType1", str(st.first("volCodes", c -> str(c, "group").equals("service") && str(c, "code").equals(str(a, "type"))), "name"));
        o.addProperty("actiStatus", status(a));
        o.addProperty("url", PartyServer.pageUrl("volActivities", num(a, "id")));
        return o;
    }

    static JsonObject entry(String title, int nums) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("nums", nums);
        return o;
    }

    /** A titled group of activities with the first three of them. */
    private static JsonObject group(Store st, String title, List<JsonObject> rows) {
        JsonObject o = entry(title, rows.size());
        JsonArray data = new JsonArray();
        for (JsonObject a : rows.subList(0, Math.min(3, rows.size()))) data.add(activityJson(st, a));
        o.add("data", data);
        return o;
    }

    static JsonArray codes(Store st, String group) {
        JsonArray a = new JsonArray();
        for (JsonObject c : st.find("volCodes", c -> str(c, "group").equals(group))) {
            JsonObject o = new JsonObject();
            o.addProperty("code", str(c, "code"));
            o.addProperty("name", str(c, "name"));
            a.add(o);
        }
        return a;
    }

    /** Members by the number of wishes they claimed that pass the filter: [{personId,name,nums,memPhotoUri,rank}]. */
    static List<JsonObject> wishRanking(Store st, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : st.all("members")) {
            int nums = st.find("microWishes", w -> num(w, "recMemId") == num(m, "id") && filter.test(w)).size();
            if (nums == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("personId", num(m, "id"));
            o.addProperty("name", str(m, "name"));
            o.addProperty("nums", nums);
            o.addProperty("memPhotoUri", str(m, "img"));
            rows.add(o);
        }
        rank(rows, o -> num(o, "nums"), "personId");
        return rows;
    }

    /** Sorts by the score, highest first (ties by id), and numbers the rows from 1 in "rank". */
    static void rank(List<JsonObject> rows, ToDoubleFunction<JsonObject> score, String idKey) {
        rows.sort(Comparator.comparingDouble((JsonObject o) -> -score.applyAsDouble(o)).thenComparing(o -> num(o, idKey)));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rank", i + 1);
    }
}

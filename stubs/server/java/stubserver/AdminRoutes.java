// Replacement backend (stand-in for the app's *.example servers): the admin centre: organisation
// details, avatar update, pending approvals of volunteers and micro-wishes, who signed in to a
// meeting (the receivers of OrganLifeRoutes' meetings), the organisation's political examination
// figures (area 2, admin).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.PartyServer.ok;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class AdminRoutes {

    /** The seven statistic kinds, in the order of the app's scopes 1-7 (scope 0 = all). */
    static final List<String> KINDS = Arrays.asList("reward", "recognize", "team", "education", "fee", "life", "serve");

    static void register(PartyServer s) {
        Store st = s.store();

        // organId -> data = the organisation with its details (organInfos), parentName and the
        // counts of its members and direct sub-organisations
        s.route("mobile/partyOrgan/getOrgan", r -> {
            long organId = r.num("organId", 0);
            JsonObject organ = st.get("organs", organId);
            if (organ == null) return PartyServer.fail("未找到该党组织");
            JsonObject o = organ.deepCopy();
            JsonObject info = st.first("organInfos", x -> num(x, "organId") == organId);
            if (info != null) info.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            o.addProperty("id", organId);
            o.addProperty("code", str(organ, "organCode"));
            o.addProperty("category", str(organ, "categoryText"));
            o.addProperty("type", str(organ, "typeText"));
            o.addProperty("parentName", str(st.get("organs", num(organ, "parentId")), "name"));
            o.addProperty("partyPersonNum", st.find("members", m -> num(m, "organId") == organId).size());
            o.addProperty("subOrganNum", st.find("organs", x -> num(x, "parentId") == organId).size());
            return ok(o);
        });

        // Pending approvals in the admin's organisation and below, paged together:
        // data = {pageCount, volunteerList:[{id,volName,volServiceSpeName}], microWishList:[{id,wishTitle,wishContent}]},
        // each list present only when it has rows on this page
        s.route("mobile/partyMember/getPersonalCenter", r -> {
            JsonObject u = r.needUser();
            List<JsonObject> vols = pending(st, "volunteers", u);
            List<JsonObject> wishes = pending(st, "microWishes", u);
            JsonObject data = new JsonObject();
            data.addProperty("pageCount", Math.max(num(PartyServer.page(r, vols), "pageCount"), num(PartyServer.page(r, wishes), "pageCount")));
            JsonArray volunteerList = new JsonArray();
            for (JsonObject v : PartyServer.slice(r, vols)) volunteerList.add(pick(v, "id", "volName", "volServiceSpeName"));
            JsonArray microWishList = new JsonArray();
            for (JsonObject w : PartyServer.slice(r, wishes)) microWishList.add(pick(w, "id", "wishTitle", "wishContent"));
            if (volunteerList.size() > 0) data.add("volunteerList", volunteerList);
            if (microWishList.size() > 0) data.add("microWishList", microWishList);
            return ok(data);
        });

        // Sign-in list of a meeting of the admin's organisation or below: caseId, signStatus Signed |
        // UnSign (all when absent), keyWords (in the name) -> page of
        // {pmemberName, memberPhone, memberPhoto (absolute), memberOrganName, signDate}
        s.route("mobile/organLife/getOrganLifeReceiverList", r -> {
            JsonObject m = st.get("meetings", r.num("caseId", 0));
            if (m == null || !("," + str(m, "parentLinkIds") + ",").contains("," + str(r.needUser(), "organId") + ",")) {
                return PartyServer.fail("会议不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : m.getAsJsonArray("receivers")) {
                JsonObject x = e.getAsJsonObject();
                String status = str(x, "signStatus").equals("Signed") ? "Signed" : "UnSign";
                if ((!r.param("signStatus").isEmpty() && !r.param("signStatus").equals(status)) || !str(x, "name").contains(r.param("keyWords"))) {
                    continue;
                }
                JsonObject member = st.get("members", num(x, "memberId"));
                String img = str(member, "img");
                JsonObject o = new JsonObject();
                o.addProperty("pmemberName", str(x, "name"));
                o.addProperty("memberPhone", str(member, "phone"));
                o.addProperty("memberPhoto", img.isEmpty() || img.startsWith("http") ? img : r.base() + img);
                o.addProperty("memberOrganName", str(st.get("organs", num(member, "organId")), "name"));
                o.addProperty("signDate", str(x, "signDate"));
                rows.add(o);
            }
            return ok(PartyServer.page(r, rows));
        });

        // isApprove 1 (pass) or 2 (reject) of a pending micro-wish (wishId) or volunteer (volId)
        s.route("mobile/microWish/approveMicroWish", r -> approve(st, r, "microWishes", "wishId", "心愿"));
        s.route("mobile/volunteer/approveMobileVol", r -> approve(st, r, "volunteers", "volId", "志愿者申请"));

        // getTotalStatis (organId, scope 0-7): data = {score, fullScore, star 0-5} of the organisation's
        // examination records of that kind (0 = all); get<Kind>Statis (organId): data = {num, score}
        s.prefix("mobile/partyorgan/statis/", r -> {
            String name = r.path.substring("mobile/partyorgan/statis/".length()).replaceAll("^get|Statis$", "");
            long organId = r.num("organId", 0);
            if (st.get("organs", organId) == null) return PartyServer.fail("未找到该党组织");
            String kind;
            if (name.equals("Total")) {
                int scope = (int) r.num("scope", 0);
                if (scope < 0 || scope > KINDS.size()) return PartyServer.fail("统计范围错误");
                kind = scope == 0 ? null : KINDS.get(scope - 1);
            } else {
                kind = name.isEmpty() ? "" : Character.toLowerCase(name.charAt(0)) + name.substring(1);
                if (!KINDS.contains(kind)) return PartyServer.fail("接口不存在：" + r.path);
            }
            List<JsonObject> rows = st.find("examRecords", x -> num(x, "organId") == organId && (kind == null || str(x, "kind").equals(kind)));
            long score = 0, full = 0;
            for (JsonObject x : rows) {
                score += num(x, "score");
                full += num(x, "fullScore");
            }
            JsonObject data = new JsonObject();
            data.addProperty("score", score);
            if (name.equals("Total")) {
                data.addProperty("fullScore", full);
                data.addProperty("star", full == 0 ? 0 : Math.round(5.0 * score / full));
            } else {
                data.addProperty("num", rows.size());
            }
            return ok(data);
        });
    }

    /** The sign-in tables' tabs: a meeting is 签到中 (Signing) until its end, then 已结束 (Over). */
    static final List<String> SIGN_TABS = Arrays.asList("Signing", "Over");

    static String signTab(JsonObject meeting) {
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        return now.compareTo(str(meeting, "endDate")) < 0 ? "Signing" : "Over";
    }

    /** Adds to a meeting's list row how many of its receivers signed in and how many did not. */
    static void signCounts(JsonObject row, JsonObject meeting) {
        int signed = 0;
        for (JsonElement e : meeting.getAsJsonArray("receivers")) if (str(e.getAsJsonObject(), "signStatus").equals("Signed")) signed++;
        row.addProperty("signMemberCount", signed);
        row.addProperty("unSignMemberCount", meeting.getAsJsonArray("receivers").size() - signed);
    }

    /** Rows of the collection awaiting approval (isApprove 0) in the user's organisation or below. */
    static List<JsonObject> pending(Store st, String collection, JsonObject user) {
        String organ = "," + str(user, "organId") + ",";
        return st.find(collection, x -> num(x, "isApprove") == 0
                && ("," + UserRoutes.parentLinkIds(st, st.get("organs", num(x, "organId"))) + ",").contains(organ));
    }

    private static PartyServer.Reply approve(Store st, Request r, String collection, String idParam, String what) {
        if (!HomeRoutes.SYSTEM.equals(str(r.needUser(), "userType"))) return PartyServer.fail("没有审核权限");
        long isApprove = r.num("isApprove", 0);
        if (isApprove != 1 && isApprove != 2) return PartyServer.fail("审核结果错误");
        JsonObject row = st.get(collection, r.num(idParam, 0));
        if (row == null || !pending(st, collection, r.user()).contains(row)) return PartyServer.fail("未找到待审核的" + what);
        JsonObject change = new JsonObject();
        change.addProperty("isApprove", isApprove);
        change.addProperty("approveDate", PartyServer.today());
        st.update(collection, num(row, "id"), change);
        return ok(null, isApprove == 1 ? "审核通过" : "审核不通过");
    }

    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (row.has(k)) o.add(k, row.get(k));
        return o;
    }
}

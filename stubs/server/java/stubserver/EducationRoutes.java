// Replacement backend (stand-in for the app's *.example servers): the learning centre, exams and
// their rankings, online classes (learning tasks), training sessions, and the CMS article lists
// with their categories (news, more articles, policy and knowledge).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.PartyServer.array;
import static stubserver.PartyServer.ok;
import static stubserver.PartyServer.page;
import static stubserver.PartyServer.pageUrl;
import static stubserver.PartyServer.today;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class EducationRoutes {

    static void register(PartyServer s) {
        Store st = s.store();

        // data = [{showType:1, educationHeader:{name, imgUrl, hasJoinNum, correctRate, todayHasJoinNum}},
        //         {showType:2, learningTaskss:[LearningTasks]}, {showType:3, testingCentres:[TestingCentre]}]
        s.route("mobile/onlineClass/getStudyCenterPage", r -> {
            JsonObject u = r.needUser();
            long me = num(u, "partyMemberId");
            List<JsonObject> mine = st.find("examResults", x -> num(x, "memberId") == me);
            JsonObject header = new JsonObject();
            header.addProperty("name", HomeRoutes.personName(st, u));
            header.addProperty("imgUrl", str(st.get("members", me), "img"));
            header.addProperty("hasJoinNum", mine.size());
            header.addProperty("correctRate", mine.stream().mapToDouble(x -> x.get("correctRate").getAsDouble()).average().orElse(0));
            header.addProperty("todayHasJoinNum", String.valueOf(st.find("examResults", x -> str(x, "date").equals(today())).size()));
            JsonArray data = new JsonArray();
            data.add(container(1, "educationHeader", header));
            data.add(container(2, "learningTaskss", array(first(classes(st, me), 4))));
            data.add(container(3, "testingCentres", array(first(exams(st, me, ""), 4))));
            return ok(data);
        });

        // status NoJoin (not taken) | HasJoin (taken) | none (all), paged: data = {pageCount, data:[TestingCentre]}
        s.route("mobile/studyExam/getPage", r -> ok(page(r, exams(st, num(r.needUser(), "partyMemberId"), r.param("status")))));

        // examId -> data = {sort, partyMemberName, score (null when not taken), partyOrganName, list:[{score, partyMemberName}]}
        s.route("mobile/studyExam/getScoreSortList", r -> {
            JsonObject u = r.needUser();
            if (st.get("exams", r.num("examId", 0)) == null) return PartyServer.fail("考试不存在");
            List<JsonObject> results = st.find("examResults", x -> num(x, "examId") == r.num("examId", 0));
            results.sort(Comparator.comparing((JsonObject x) -> -num(x, "score")).thenComparing(x -> str(x, "date")));
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject x : results) {
                JsonObject o = new JsonObject();
                o.addProperty("score", str(x, "score"));
                o.addProperty("partyMemberName", str(st.get("members", num(x, "memberId")), "name"));
                list.add(o);
                if (num(x, "memberId") == num(u, "partyMemberId")) {
                    data.addProperty("sort", String.valueOf(list.size()));
                    data.addProperty("score", str(x, "score"));
                }
            }
            if (!data.has("sort")) data.addProperty("sort", "未参加");
            if (!data.has("score")) data.add("score", com.google.gson.JsonNull.INSTANCE);
            data.addProperty("partyMemberName", HomeRoutes.personName(st, u));
            data.addProperty("partyOrganName", str(st.get("organs", num(u, "organId")), "name"));
            data.add("list", list);
            return ok(data);
        });

        // paged: data = {pageCount, data:[LearningTasks with my status HasReceive | NoReceive]}
        s.route("mobile/onlineClass/getPage", r -> ok(page(r, classes(st, num(r.needUser(), "partyMemberId")))));

        // id -> the logged-in member claims that class
        s.route("mobile/onlineClass/changeStatus", r -> {
            long me = num(r.needUser(), "partyMemberId");
            long id = r.num("id", 0);
            if (st.get("onlineClasses", id) == null) return PartyServer.fail("学习任务不存在");
            if (st.first("classReceives", x -> num(x, "classId") == id && num(x, "memberId") == me) != null) {
                return PartyServer.fail("该学习任务已领取");
            }
            JsonObject row = new JsonObject();
            row.addProperty("classId", id);
            row.addProperty("memberId", me);
            row.addProperty("watchHours", 0);
            row.addProperty("receiveDate", today());
            st.insert("classReceives", row);
            return ok(null, "领取成功");
        });

        // data = [{memberId, memberName, points, photoUri}], most points first; 1 point per 10 minutes learned
        s.route("mobile/onlineClass/getMemberPointSort", r -> {
            r.needUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : st.all("members")) {
                long minutes = 0;
                for (JsonObject x : st.find("classReceives", x -> num(x, "memberId") == num(m, "id"))) {
                    minutes += Math.min(num(x, "watchHours"), 60 * num(st.get("onlineClasses", num(x, "classId")), "learnHours"));
                }
                JsonObject o = new JsonObject();
                o.addProperty("memberId", num(m, "id"));
                o.addProperty("memberName", str(m, "name"));
                o.addProperty("points", minutes / 10);
                o.addProperty("photoUri", str(m, "img"));
                rows.add(o);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> -num(o, "points")).thenComparing(o -> num(o, "memberId")));
            return ok(array(rows));
        });

        // paged, latest first: data = {pageCount, data:[{id, title, type, address, educationDate, status (1 upcoming, 2 past)}]}
        s.route("mobile/educationInfo/getPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : st.all("educationInfos")) {
                JsonObject o = e.deepCopy();
                o.addProperty("status", str(e, "educationDate").compareTo(today()) >= 0 ? 1 : 2);
                rows.add(o);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "educationDate")).reversed());
            return ok(page(r, rows));
        });

        // pid -> data = [{id, title, url (its article list)}], the categories below that column
        s.route("mobile/cms/getNavigationByColumn", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.find("infoColumns", c -> num(c, "pid") == r.num("pid", 0))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(c, "id"));
                o.addProperty("title", str(c, "title"));
                o.addProperty("url", r.base() + "mobile/cms/getInfoPageByColumn?columnId=" + num(c, "id"));
                rows.add(o);
            }
            return ok(array(rows));
        });

        // columnId, isParent (1: with the columns below it), infoTitle (part of the title), paged, newest first:
        // data = {pageCount, data:[Article]}
        s.route("mobile/cms/getInfoPageByColumn", r -> {
            long column = r.num("columnId", 0);
            boolean withChildren = r.num("isParent", 0) == 1;
            String title = r.param("infoTitle");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.find("articles", a -> (num(a, "columnId") == column || withChildren && parent(st, num(a, "columnId")) == column)
                    && str(a, "title").contains(title))) {
                rows.add(HomeRoutes.articleJson(a));
            }
            rows.sort(Comparator.comparing((JsonObject a) -> str(a, "date")).thenComparing(a -> num(a, "id")).reversed());
            return ok(page(r, rows));
        });
    }

    private static JsonObject container(int showType, String key, com.google.gson.JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("showType", showType);
        o.add(key, value);
        return o;
    }

    private static <T> List<T> first(List<T> rows, int n) {
        return rows.subList(0, Math.min(n, rows.size()));
    }

    private static long parent(Store st, long columnId) {
        JsonObject c = st.get("sections", columnId);
        return num(c == null ? st.get("infoColumns", columnId) : c, "pid");
    }

    /**
     * The exams with the member's status (0 open, 1 taken and may retake, 2 taken, 3 missed, -1 not
     * started); NoJoin keeps the untaken, HasJoin the taken. Latest start first.
     */
    static List<JsonObject> exams(Store st, long memberId, String filter) {
        String today = today();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : st.all("exams")) {
            JsonObject result = st.first("examResults", x -> num(x, "examId") == num(e, "id") && num(x, "memberId") == memberId);
            boolean open = str(e, "endDate").compareTo(today) >= 0;
            int status = result != null ? (open && e.get("retake").getAsBoolean() ? 1 : 2)
                    : str(e, "startDate").compareTo(today) > 0 ? -1 : open ? 0 : 3;
            if (filter.equals("NoJoin") && result != null || filter.equals("HasJoin") && result == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", num(e, "id"));
            o.addProperty("name", str(e, "name"));
            o.addProperty("status", status);
            o.addProperty("startDate", str(e, "startDate"));
            o.addProperty("endDate", str(e, "endDate"));
            o.addProperty("attachThumb", str(e, "attachThumb"));
            o.addProperty("examUrl", pageUrl("exams", num(e, "id")));
            o.addProperty("resultUrl", result == null ? "" : pageUrl("examResults", num(result, "id")));
            rows.add(o);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "startDate")).reversed());
        return rows;
    }

    /** The online classes, newest first, with the member's claim and minutes watched. */
    static List<JsonObject> classes(Store st, long memberId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : st.all("onlineClasses")) {
            JsonObject got = st.first("classReceives", x -> num(x, "classId") == num(c, "id") && num(x, "memberId") == memberId);
            JsonObject o = c.deepCopy();
            o.remove("content");
            o.addProperty("url", pageUrl("onlineClasses", num(c, "id")));
            o.addProperty("status", got == null ? "NoReceive" : "HasReceive");
            o.addProperty("watchHours", num(got, "watchHours"));
            rows.add(o);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "publicDate")).thenComparing(o -> num(o, "id")).reversed());
        return rows;
    }
}

// Replacement backend (stand-in for the app's *.example servers): party-building guidance (党建指导:
// instructors, their enterprises and guidance records) and the task record (任务纪实) of a member.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.PartyServer.array;
import static stubserver.PartyServer.ok;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class InstructorRoutes {

    static void register(PartyServer s) {
        Store st = s.store();

        // partyMemberId, year -> the instructor's guided/required counts of the year and of the current month
        // (sent as weekEffectGuides, which the app shows against monthShouldGuides) and the rule numbers
        s.route("mobile/partyGuide/getPartyGuidePage", r -> {
            long member = r.num("partyMemberId", 0);
            JsonObject instructor = st.first("guideInstructors", i -> num(i, "partyMemberId") == member);
            if (instructor == null) return PartyServer.fail("您不是党建指导员");
            JsonObject rules = st.first("guideRules", x -> true);
            long year = r.num("year", LocalDate.now().getYear());
            String month = year + String.format("-%02d", LocalDate.now().getMonthValue());
            List<JsonObject> records = st.find("guideRecords", g -> num(g, "partyMemberId") == member && str(g, "guideDate").startsWith(year + "-"));
            long monthShould = objects(st, member).size() * num(rules, "zz".equals(str(instructor, "type")) ? "zzWeekGuideTimes" : "jzWeekGuideTimes");
            JsonObject data = new JsonObject();
            data.addProperty("weekEffectGuides", records.stream().filter(g -> str(g, "guideDate").startsWith(month)).count());
            data.addProperty("monthShouldGuides", monthShould);
            data.addProperty("yearEffectGuides", records.size());
            data.addProperty("yearShouldGuides", monthShould * 12);
            data.addProperty("yearFinishRate", monthShould == 0 ? "0" : String.format("%.1f", records.size() * 100.0 / (monthShould * 12)));
            for (String k : new String[]{"zzGuideEnterpriseNum", "zzWeekGuideTimes", "jzGuideEnterpriseNum", "jzWeekGuideTimes"}) {
                data.addProperty(k, num(rules, k));
            }
            return ok(data);
        });

        // partyMemberId, year -> data = [enterprise (InstrCompany fields) + objectYearGuides of that year]
        s.route("mobile/partyGuide/getPartyGuideObjectList", r -> ok(array(objectRows(st, r))));
        // the same, paged: {pageCount, ..., data:[...]}
        s.route("mobile/partyGuide/getPartyGuideObjectPage", r -> ok(PartyServer.page(r, objectRows(st, r))));

        // partyMemberId, guideObjectId, guideDate, guideTitle, guideDetail, location, xPoint, yPoint, isFinished (1/0),
        // accreditEnterpriseName, fileIds ("1,2") -> the stored record
        s.route("mobile/partyGuide/save", r -> {
            long member = r.num("partyMemberId", 0);
            JsonObject object = st.get("guideObjects", r.num("guideObjectId", 0));
            if (object == null || num(object, "partyMemberId") != member) return PartyServer.fail("请选择指导企业");
            if (r.param("guideTitle").isEmpty()) return PartyServer.fail("请填写指导主题");
            if (r.param("guideDetail").isEmpty()) return PartyServer.fail("请填写指导详情");
            if (!r.param("guideDate").matches("\\d{4}-\\d{2}-\\d{2}")) return PartyServer.fail("请选择指导日期");
            JsonObject g = new JsonObject();
            g.addProperty("partyMemberId", member);
            g.addProperty("guideObjectId", num(object, "id"));
            g.addProperty("accreditEnterpriseName", str(object, "accreditEnterpriseName"));
            for (String k : new String[]{"guideDate", "guideTitle", "guideDetail", "location", "xPoint", "yPoint", "fileIds"}) {
                g.addProperty(k, r.param(k));
            }
            g.addProperty("isFinished", r.num("isFinished", 0) == 1 ? 1 : 0);
            return ok(st.insert("guideRecords", g), "保存成功");
        });

        // guideObjectId; optional startDate, endDate (yyyy-MM-dd, inclusive), isFinished (1 = finished, 2 = not
        // finished: the app sends its filter's position) -> paged {pageCount, ..., data:[record]}, newest first
        s.route("mobile/partyGuide/getPartyGuideRecordPage", r -> {
            long object = r.num("guideObjectId", 0);
            String from = r.param("startDate"), to = r.param("endDate");
            long finished = r.num("isFinished", 0);
            List<JsonObject> rows = st.find("guideRecords", g -> num(g, "guideObjectId") == object
                    && (from.isEmpty() || str(g, "guideDate").compareTo(from) >= 0)
                    && (to.isEmpty() || str(g, "guideDate").compareTo(to) <= 0)
                    && (finished == 0 || num(g, "isFinished") == (finished == 1 ? 1 : 0)));
            rows.sort(Comparator.comparing((JsonObject g) -> str(g, "guideDate")).thenComparing(g -> num(g, "id")).reversed());
            return ok(PartyServer.page(r, rows));
        });

        // id -> the record as an HTML page with its photos
        s.route("mobile/partyGuide/partyGuideDetail", r -> {
            JsonObject g = st.get("guideRecords", r.num("id", 0));
            if (g == null) return new PartyServer.Reply(404, "text/html; charset=utf-8", "<h3>记录不存在</h3>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder body = new StringBuilder();
            for (String id : str(g, "fileIds").split(",")) {
                JsonObject f = id.matches("\\d+") ? st.get("files", Long.parseLong(id)) : null;
                if (f != null) body.append("<img src=\"/").append(esc(str(f, "uri"))).append("\" style=\"max-width:100%\">\n");
            }
            return PartyServer.html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(str(g, "guideTitle")) + "</title></head>\n<body>\n"
                    + "<h2 id=\"title\">" + esc(str(g, "guideTitle")) + "</h2>\n"
                    + "<div id=\"info\">" + esc(str(g, "accreditEnterpriseName")) + " " + esc(str(g, "guideDate")) + " "
                    + (num(g, "isFinished") == 1 ? "已完成" : "未完成") + "</div>\n"
                    + "<div id=\"location\">" + esc(str(g, "location")) + "</div>\n"
                    + "<div id=\"content\"><p>" + esc(str(g, "guideDetail")) + "</p></div>\n" + body + "</body></html>\n");
        });

        // limit -> data = [{showType:0, rate (0..1), noFinishCount, finishCount}, {showType:1, taskRecords:[first limit tasks]}]
        s.route("mobile/taskRecord/getTaskRecordIndex", r -> {
            List<JsonObject> tasks = tasks(st, r.needUser());
            long finished = tasks.stream().filter(t -> "Reported".equals(str(t, "dealStatus"))).count();
            JsonObject statistics = new JsonObject();
            statistics.addProperty("showType", 0);
            statistics.addProperty("rate", tasks.isEmpty() ? 0f : (float) finished / tasks.size());
            statistics.addProperty("noFinishCount", tasks.size() - finished);
            statistics.addProperty("finishCount", finished);
            JsonObject mine = new JsonObject();
            mine.addProperty("showType", 1);
            mine.add("taskRecords", array(tasks.subList(0, (int) Math.min(tasks.size(), r.num("limit", 5)))));
            JsonArray data = new JsonArray();
            data.add(statistics);
            data.add(mine);
            return ok(data);
        });
        // pageIndex, pageSize -> {pageCount, ..., data:[task]}
        s.route("mobile/taskRecord/getHandlePage", r -> ok(PartyServer.page(r, tasks(st, r.needUser()))));
        // taskId, content -> reports the task for the logged-in user
        s.route("mobile/taskRecord/save", r -> {
            JsonObject u = r.needUser();
            long taskId = r.num("taskId", 0);
            JsonObject task = tasks(st, u).stream().filter(t -> num(t, "id") == taskId).findFirst().orElse(null);
            if (task == null) return PartyServer.fail("任务不存在");
            if ("Reported".equals(str(task, "dealStatus"))) return PartyServer.fail("该任务已上报");
            if (r.param("content").isEmpty()) return PartyServer.fail("请填写任务纪实内容");
            JsonObject report = new JsonObject();
            report.addProperty("taskId", taskId);
            report.addProperty("userId", num(u, "id"));
            report.addProperty("content", r.param("content"));
            report.addProperty("reportTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            return ok(st.insert("taskReports", report), "上报成功");
        });
    }

    private static List<JsonObject> objects(Store st, long member) {
        return st.find("guideObjects", o -> num(o, "partyMemberId") == member);
    }

    /** The member's enterprises by sort letter ("#" last), each with objectYearGuides of the year asked. */
    private static List<JsonObject> objectRows(Store st, Request r) {
        String year = r.num("year", LocalDate.now().getYear()) + "-";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : objects(st, r.num("partyMemberId", 0))) {
            JsonObject row = o.deepCopy();
            row.addProperty("objectYearGuides", st.find("guideRecords", g -> num(g, "guideObjectId") == num(o, "id")
                    && str(g, "guideDate").startsWith(year)).size());
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "sortLetters").replace("#", "~")).thenComparing(o -> num(o, "id")));
        return rows;
    }

    /** Tasks of the user's organisation, pending first, each {id, taskName, startDate, endDate, dealStatus}. */
    private static List<JsonObject> tasks(Store st, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : st.find("recordTasks", t -> num(t, "organId") == num(u, "organId"))) {
            JsonObject row = t.deepCopy();
            row.remove("organId");
            boolean reported = st.first("taskReports", x -> num(x, "taskId") == num(t, "id") && num(x, "userId") == num(u, "id")) != null;
            row.addProperty("dealStatus", reported ? "Reported" : "Pending");
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject t) -> str(t, "dealStatus")).thenComparing(t -> str(t, "endDate")));
        return rows;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

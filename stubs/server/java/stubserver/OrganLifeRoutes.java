// Replacement backend (stand-in for the app's *.example servers): organisation life. Meetings
// (collection "meetings", each with its receivers [{memberId,name,signStatus,signDate}]) listed for
// members and admins, drafts, counts, details, save, summary and democratic appraisal; the
// sub-type dictionary ("meetingTypes"); the members to invite; each meeting's web page, which
// offers admins the app's JavaScript bridge (window.Android).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.PartyServer.fail;
import static stubserver.PartyServer.ok;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class OrganLifeRoutes {

    static final String VIEW = "mobile/organLife/viewPage";

    static void register(PartyServer s) {
        Store st = s.store();

        // Member: meetings he is invited to, queryType WaitJoin | Joined | UnJoin. Admin: meetings of
        // his organisation and those below, queryType Doing (no summary yet) | Finished, or the sign-in
        // tables' Signing | Over (AdminRoutes.signTab). Both: published
        // only, or those whose publishStatus equals the parameter; keyWords, startTime, endTime
        // (yyyy-MM-dd). data = {pageCount, data:[{id,theme,viewUrl,status,startDate,place,host,type,
        // signMemberCount,unSignMemberCount}]}.
        // The old list sends partyMemberId (and type, time) and reads
        // data = {title, url, page:{pageCount, data:[{id,theme,typeName,time}]}}.
        s.route("mobile/organLife/getOrganLifePage", r -> {
            JsonObject u = r.needUser();
            boolean old = r.params.containsKey("partyMemberId");
            boolean asAdmin = admin(u) && !old;
            long memberId = old ? r.num("partyMemberId", 0) : num(u, "partyMemberId");
            String publish = r.param("publishStatus").isEmpty() ? "Published" : r.param("publishStatus");
            String q = r.param("queryType"), key = r.param("keyWords"), from = r.param("startTime"), to = r.param("endTime");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : meetings(st)) {
                String day = day(m);
                String status = !str(m, "publishStatus").equals("Published") ? "" : asAdmin ? (AdminRoutes.SIGN_TABS.contains(q) ? AdminRoutes.signTab(m) : adminStatus(m)) : memberStatus(m, memberId);
                if (!str(m, "publishStatus").equals(publish) || (asAdmin ? !inOrgan(m, u) : receiver(m, memberId) == null)
                        || (!q.isEmpty() && !q.equals(status)) || !(str(m, "theme") + str(m, "place") + str(m, "host")).contains(key)
                        || (!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)
                        || (!r.param("type").isEmpty() && !r.param("type").equals(str(m, "module")))
                        || (!r.param("time").isEmpty() && !r.param("time").equals(day))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", num(m, "id"));
                o.addProperty("theme", str(m, "theme"));
                if (old) {
                    o.addProperty("typeName", typeName(st, str(m, "module")));
                    o.addProperty("time", str(m, "startDate"));
                } else {
                    o.addProperty("viewUrl", VIEW + "?id=" + num(m, "id"));
                    o.addProperty("status", status);
                    o.addProperty("startDate", str(m, "startDate"));
                    o.addProperty("endDate", str(m, "endDate"));
                    o.addProperty("place", str(m, "place"));
                    o.addProperty("host", str(m, "host"));
                    o.addProperty("type", typeName(st, str(m, "module")));
                    AdminRoutes.signCounts(o, m);
                }
                rows.add(o);
            }
            if (!old) return ok(PartyServer.page(r, rows));
            JsonObject data = new JsonObject();
            JsonObject member = st.get("members", memberId);
            data.addProperty("title", str(st.get("organs", num(member, "organId")), "name") + " 组织生活");
            data.addProperty("url", "http://partybuild.example/" + VIEW);
            data.add("page", PartyServer.page(r, rows));
            return ok(data);
        });

        // data = {all, waitJoin, joined}: the published meetings the user is invited to
        s.route("mobile/organLife/getCount", r -> {
            long memberId = num(r.needUser(), "partyMemberId");
            int all = 0, waitJoin = 0, joined = 0;
            for (JsonObject m : st.find("meetings", m -> str(m, "publishStatus").equals("Published") && receiver(m, memberId) != null)) {
                all++;
                if (memberStatus(m, memberId).equals("WaitJoin")) waitJoin++;
                if (memberStatus(m, memberId).equals("Joined")) joined++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("all", all);
            data.addProperty("waitJoin", waitJoin);
            data.addProperty("joined", joined);
            return ok(data);
        });

        // id -> data = {eo: the meeting (fields of admin/data/MettingDetail.java), receiverVOs:[{name}]}
        s.route("mobile/organLife/getInfo", r -> {
            JsonObject m = meeting(st, r.num("id", 0));
            JsonObject eo = m.deepCopy();
            eo.remove("receivers");
            eo.addProperty("totalPerson", m.getAsJsonArray("receivers").size());
            eo.add("signFiles", files(st, str(m, "signFileIds")));
            eo.add("liveFiles", files(st, str(m, "liveFileIds")));
            eo.add("recordFiles", files(st, str(m, "recordFileIds")));
            JsonArray vos = new JsonArray();
            for (JsonElement e : m.getAsJsonArray("receivers")) {
                JsonObject o = new JsonObject();
                o.addProperty("name", str(e.getAsJsonObject(), "name"));
                vos.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("eo", eo);
            data.add("receiverVOs", vos);
            return ok(data);
        });

        // type (a meeting type code) -> data = [{text, value}]: its sub-types
        s.route("mobile/organLife/getMetingTypeList", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject t : st.find("meetingTypes", t -> str(t, "parent").equals(r.param("type")) && !r.param("type").isEmpty())) {
                JsonObject o = new JsonObject();
                o.addProperty("text", str(t, "text"));
                o.addProperty("value", str(t, "value"));
                data.add(o);
            }
            return ok(data);
        });

        // Paged members of the admin's organisation and those below: {pageCount, data:[{id,name,organName}]}
        s.route("mobile/organLife/getPartyMemberList", r -> {
            JsonObject u = r.needUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject member : st.all("members")) {
                JsonObject organ = st.get("organs", num(member, "organId"));
                if (organ == null || !("," + UserRoutes.parentLinkIds(st, organ) + ",").contains("," + num(u, "organId") + ",")) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", num(member, "id"));
                o.addProperty("name", str(member, "name"));
                o.addProperty("organName", str(organ, "name"));
                rows.add(o);
            }
            return ok(PartyServer.page(r, rows));
        });

        // New meeting, or with id an update: the form of NewMeetingActivityNew; receivers = [{name}]
        // (members keep their sign-in state). data = {id}.
        s.route("mobile/organLife/save", r -> {
            needAdmin(r);
            if (r.param("theme").isEmpty()) return fail("请填写会议主题");
            if (typeName(st, r.param("module")).isEmpty()) return fail("会议类型错误");
            if (r.param("endDate").compareTo(r.param("startDate")) < 0) return fail("结束时间不能早于开始时间");
            JsonObject m = r.num("id", 0) == 0 ? new JsonObject() : meeting(st, r.num("id", 0));
            for (String k : new String[]{"module", "type", "types", "theme", "startDate", "endDate", "place", "host", "optionalAction",
                    "text", "mainContent", "publishStatus", "parentLinkIds", "signFileIds", "liveFileIds", "recordFileIds"}) {
                m.addProperty(k, r.param(k));
            }
            m.addProperty("organId", r.num("organId", 0));
            m.add("receivers", receivers(st, m, names(r.param("receivers"))));
            if (!m.has("id")) st.insert("meetings", m);
            JsonObject data = new JsonObject();
            data.addProperty("id", num(m, "id"));
            return ok(data, "保存成功");
        });

        // Meeting summary: meetingId, meetingContent, fileIds (its photos)
        s.route("mobile/organLife/saveMeetingContent", r -> {
            needAdmin(r);
            JsonObject m = meeting(st, r.num("meetingId", 0));
            if (r.param("meetingContent").isEmpty()) return fail("请填写会议内容");
            m.addProperty("meetingContent", r.param("meetingContent"));
            m.addProperty("summaryFileIds", r.param("fileIds"));
            return ok(null, "提交成功");
        });

        // Democratic appraisal of members: meetingType, organId, theme, timeStr (yyyy-MM-dd), text, the
        // four groups as [{name}] and fileIds; published at once, the appraised members are its receivers.
        s.route("mobile/organLife/saveMeeting", r -> {
            JsonObject u = needAdmin(r);
            if (r.param("theme").isEmpty()) return fail("请填写会议主题");
            if (typeName(st, r.param("meetingType")).isEmpty()) return fail("会议类型错误");
            if (!r.param("timeStr").matches("\\d{4}-\\d{2}-\\d{2}")) return fail("请选择会议日期");
            JsonObject m = new JsonObject();
            m.addProperty("module", r.param("meetingType"));
            m.addProperty("theme", r.param("theme"));
            m.addProperty("startDate", r.param("timeStr") + " 00:00");
            m.addProperty("endDate", r.param("timeStr") + " 23:59");
            m.addProperty("text", r.param("text"));
            m.addProperty("organId", r.num("organId", 0));
            m.addProperty("parentLinkIds", UserRoutes.parentLinkIds(st, st.get("organs", num(u, "organId"))));
            m.addProperty("publishStatus", "Published");
            m.addProperty("recordFileIds", r.param("fileIds"));
            List<String> all = new ArrayList<>();
            for (String group : new String[]{"excellent", "qualified", "basicallyQualified", "unqualified"}) {
                List<String> names = names(r.param(group));
                m.add(group, PartyServer.GSON.toJsonTree(names));
                all.addAll(names);
            }
            m.add("receivers", receivers(st, m, all));
            st.insert("meetings", m);
            return ok(null, "提交成功");
        });

        // The meeting's page (viewUrl). An admin gets 编辑 (unfinished meetings) and 会议纪要, which call
        // Android.editOrganLife(id) and Android.addMettingSummaryIdsStrUrisIds(id, summary, photo uris, photo ids).
        s.route(VIEW, r -> {
            JsonObject m = st.get("meetings", r.num("id", 0));
            if (m == null) return new PartyServer.Reply(404, "text/html; charset=utf-8", "<h3>会议不存在</h3>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>").append(esc(str(m, "theme")))
                    .append("</title></head>\n<body>\n<h2>").append(esc(str(m, "theme"))).append("</h2>\n");
            String[][] rows = {{"会议类型", typeName(st, str(m, "module"))}, {"时间", str(m, "startDate") + " 至 " + str(m, "endDate")},
                    {"地点", str(m, "place")}, {"主持人", str(m, "host")}, {"会前准备", str(m, "text")}, {"会议内容", str(m, "mainContent")},
                    {"会议纪要", str(m, "meetingContent")}};
            for (String[] row : rows) b.append("<p>").append(row[0]).append("：").append(esc(row[1])).append("</p>\n");
            b.append("<ul>\n");
            for (JsonElement e : m.getAsJsonArray("receivers")) {
                JsonObject x = e.getAsJsonObject();
                b.append("<li>").append(esc(str(x, "name"))).append(str(x, "signStatus").equals("Signed") ? " 已签到" : " 未签到").append("</li>\n");
            }
            b.append("</ul>\n");
            JsonArray photos = files(st, str(m, "summaryFileIds"));
            List<String> uris = new ArrayList<>(), ids = new ArrayList<>();
            for (JsonElement e : photos) {
                uris.add(str(e.getAsJsonObject(), "uri"));
                ids.add(str(e.getAsJsonObject(), "fileId"));
                b.append("<img src=\"/").append(esc(str(e.getAsJsonObject(), "uri"))).append("\" style=\"max-width:100%\">\n");
            }
            if (admin(r.user())) {
                JsonObject js = new JsonObject();
                js.addProperty("id", str(m, "id"));
                js.addProperty("content", str(m, "meetingContent"));
                js.addProperty("paths", String.join(",", uris));
                js.addProperty("ids", String.join(",", ids));
                b.append("<script>var m = ").append(PartyServer.GSON.toJson(js).replace("</", "<\\/")).append(";</script>\n");
                if (adminStatus(m).equals("Doing")) b.append("<button onclick=\"Android.editOrganLife(m.id)\">编辑</button>\n");
                b.append("<button onclick=\"Android.addMettingSummaryIdsStrUrisIds(m.id, m.content, m.paths, m.ids)\">会议纪要</button>\n");
            }
            return PartyServer.html(b.append("</body></html>\n").toString());
        });
    }

    static boolean admin(JsonObject u) {
        return HomeRoutes.SYSTEM.equals(str(u, "userType"));
    }

    static JsonObject needAdmin(Request r) {
        if (!admin(r.needUser())) throw new PartyServer.Fail("只有党组织管理员可以操作");
        return r.user();
    }

    /** Published (or draft) meetings, latest start first. */
    static List<JsonObject> meetings(Store st) {
        List<JsonObject> rows = st.all("meetings");
        rows.sort(Comparator.comparing((JsonObject m) -> str(m, "startDate")).reversed());
        return rows;
    }

    static JsonObject meeting(Store st, long id) {
        JsonObject m = st.get("meetings", id);
        if (m == null) throw new PartyServer.Fail("会议不存在");
        return m;
    }

    static String day(JsonObject m) {
        String d = str(m, "startDate");
        return d.length() < 10 ? d : d.substring(0, 10);
    }

    static boolean inOrgan(JsonObject m, JsonObject u) {
        return ("," + str(m, "parentLinkIds") + ",").contains("," + num(u, "organId") + ",");
    }

    static JsonObject receiver(JsonObject m, long memberId) {
        for (JsonElement e : m.getAsJsonArray("receivers")) {
            if (num(e.getAsJsonObject(), "memberId") == memberId) return e.getAsJsonObject();
        }
        return null;
    }

    /** Joined once signed in, else WaitJoin until the meeting's end and UnJoin after it. */
    static String memberStatus(JsonObject m, long memberId) {
        JsonObject x = receiver(m, memberId);
        if (x != null && str(x, "signStatus").equals("Signed")) return "Joined";
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        return now.compareTo(str(m, "endDate")) < 0 ? "WaitJoin" : "UnJoin";
    }

    /** Doing until its summary (会议纪要) is written, then Finished. */
    static String adminStatus(JsonObject m) {
        return str(m, "meetingContent").isEmpty() ? "Doing" : "Finished";
    }

    static String typeName(Store st, String code) {
        return str(st.first("meetingTypes", t -> str(t, "parent").isEmpty() && str(t, "value").equals(code)), "text");
    }

    /** The uploaded files of a comma list of ids: [{fileId, uri, fileName}]. */
    static JsonArray files(Store st, String ids) {
        JsonArray a = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject f = id.matches("\\d+") ? st.get("files", Long.parseLong(id)) : null;
            if (f == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("fileId", num(f, "id"));
            o.addProperty("uri", str(f, "uri"));
            o.addProperty("fileName", str(f, "name"));
            a.add(o);
        }
        return a;
    }

    /** The names in a JSON array text [{name}]. */
    static List<String> names(String json) {
        List<String> names = new ArrayList<>();
        if (json.isEmpty()) return names;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) names.add(str(e.getAsJsonObject(), "name"));
        return names;
    }

    /** Receivers by member name; those already invited keep their sign-in state. */
    static JsonArray receivers(Store st, JsonObject m, List<String> names) {
        JsonArray a = new JsonArray();
        for (String name : names) {
            JsonObject member = st.first("members", x -> str(x, "name").equals(name));
            if (member == null) throw new PartyServer.Fail("参会人员不存在：" + name);
            JsonObject before = m.has("receivers") ? receiver(m, num(member, "id")) : null;
            JsonObject o = before != null ? before.deepCopy() : new JsonObject();
            o.addProperty("memberId", num(member, "id"));
            o.addProperty("name", name);
            if (before == null) o.addProperty("signStatus", "UnSign");
            a.add(o);
        }
        return a;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

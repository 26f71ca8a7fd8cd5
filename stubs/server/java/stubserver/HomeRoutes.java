// Replacement backend (stand-in for the app's *.example servers): home index, today's big events,
// daily sign-in, party-birthday blessings and the party map (area 1 of the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.PartyServer.array;
import static stubserver.PartyServer.ok;
import static stubserver.PartyServer.pageUrl;
import static stubserver.PartyServer.today;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class HomeRoutes {

    static final String SYSTEM = "PartyMemberSystem";

    static void register(PartyServer s) {
        Store st = s.store();

        // data = {appPicture:[Article], appNav:[Article + checked], infoListByColumn:[{title,url,showType,mobileVOs:[Article]}]}
        s.route("mobile/frontIndex/getAppIndex", r -> {
            long pid = r.num("pid", 0);
            JsonArray pictures = new JsonArray();
            for (JsonObject b : st.all("banners")) {
                JsonObject a = st.get("articles", num(b, "articleId"));
                JsonObject o = a == null ? new JsonObject() : articleJson(a);
                if (a == null) o.addProperty("id", num(b, "id"));
                o.addProperty("title", str(b, "title"));
                o.addProperty("img", str(b, "img"));
                if (a == null) o.addProperty("url", str(b, "url"));
                pictures.add(o);
            }
            JsonArray nav = new JsonArray();
            for (JsonObject c : st.find("columns", c -> pid == 0 || num(c, "pid") == pid)) {
                JsonObject o = c.deepCopy();
                o.remove("content");
                o.addProperty("url", c.has("url") ? str(c, "url") : c.has("content") ? pageUrl("columns", num(c, "id")) : "");
                nav.add(o);
            }
            JsonArray sections = new JsonArray();
            for (JsonObject c : st.find("sections", c -> pid == 0 || num(c, "pid") == pid)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(c, "id"));
                o.addProperty("title", str(c, "title"));
                o.addProperty("url", "http://portal.example/mobile/cms/getInfoPageByColumn?columnId=" + num(c, "id"));
                o.addProperty("showType", 3);
                JsonArray vos = new JsonArray();
                List<JsonObject> rows = articles(st, num(c, "id"));
                for (int i = 0; i < Math.min(rows.size(), num(st.config(), "indexArticleCount")); i++) vos.add(articleJson(rows.get(i)));
                o.add("mobileVOs", vos);
                sections.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("appPicture", pictures);
            data.add("appNav", nav);
            data.add("infoListByColumn", sections);
            return ok(data);
        });

        // data = [{id,title,toUrl,occurTime}] of the events whose occurTime has that MM-dd (all when absent)
        s.route("mobile/bigEvent/getBigEventPage", r -> {
            String day = r.param("OccurMonthAndDay");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : st.find("bigEvents", e -> day.isEmpty() || str(e, "occurTime").startsWith(day, 5))) {
                JsonObject o = e.deepCopy();
                o.remove("content");
                o.addProperty("toUrl", pageUrl("bigEvents", num(e, "id")));
                rows.add(o);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "occurTime")).reversed());
            if (r.params.containsKey("pageSize")) rows = PartyServer.slice(r, rows);
            return ok(array(rows));
        });

        // data = {isSign, point, sort, list:[{signDate,status:1}]} for the month signMonth (yyyy-MM)
        s.route("mobile/sign/getSignPage", r -> {
            String month = r.param("signMonth");
            return ok(signPage(st, r.needUser(), month.isEmpty() ? today().substring(0, 7) : month));
        });
        s.route("mobile/sign/addSign", r -> {
            JsonObject u = r.needUser();
            String date = r.param("signDate").isEmpty() ? today() : r.param("signDate");
            if (st.first("signs", x -> num(x, "userId") == num(u, "id") && str(x, "signDate").equals(date)) != null) {
                return PartyServer.fail("今天已经签到过了");
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("userId", num(u, "id"));
            sign.addProperty("signDate", date);
            sign.addProperty("point", num(st.config(), "signPoint"));
            st.insert("signs", sign);
            return ok(signPage(st, u, date.substring(0, 7)), "签到成功");
        });
        // data = {sort, userName, point, list:[{userId,userName,point,sort}]} ranked by total points
        s.route("mobile/sign/getSignSortList", r -> {
            JsonObject me = r.needUser();
            List<JsonObject> ranking = ranking(st);
            JsonObject data = new JsonObject();
            data.addProperty("sort", rank(st, me));
            data.addProperty("userName", personName(st, me));
            data.addProperty("point", points(st, me));
            data.add("list", array(ranking));
            return ok(data);
        });

        // data = [{id (member id), partyMemberName, partyMemberUrl, organName, partyBirthday, partyAge, status}]:
        // members whose party birthday is in this month; status 0 = not yet blessed by me this year, 1 = blessed
        s.route("mobile/blessing/getBlessingList", r -> {
            long me = num(r.needUser(), "partyMemberId");
            long status = r.num("status", 0);
            LocalDate now = LocalDate.now();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : st.find("members", m -> num(m, "id") != me && str(m, "joinTime").startsWith(String.format("-%02d-", now.getMonthValue()), 4))) {
                boolean blessed = st.first("blessings", b -> num(b, "fromMemberId") == me && num(b, "toMemberId") == num(m, "id")
                        && str(b, "sendTime").startsWith(String.valueOf(now.getYear()))) != null;
                if (blessed == (status == 1)) {
                    JsonObject o = memberJson(st, m);
                    o.addProperty("status", blessed ? 1 : 0);
                    rows.add(o);
                }
            }
            rows.sort(Comparator.comparing(o -> str(o, "partyBirthday").substring(5)));
            return ok(array(rows));
        });
        // data = {id, partyMemberName, partyMemberUrl, organName, partyBirthday, partyAge, giftList:[{id,name,img}]}
        s.route("mobile/blessing/getPartyMemberInfo", r -> {
            JsonObject m = st.get("members", r.num("id", 0));
            if (m == null) return PartyServer.fail("未找到该党员");
            JsonObject o = memberJson(st, m);
            o.add("giftList", array(st.all("gifts")));
            return ok(o);
        });
        // giftId (optional), partyMemberId, blessText -> data = the stored blessing
        s.route("mobile/blessing/sendBlessingMessage", r -> {
            JsonObject u = r.needUser();
            JsonObject m = st.get("members", r.num("partyMemberId", 0));
            if (m == null) return PartyServer.fail("未找到该党员");
            JsonObject gift = st.get("gifts", r.num("giftId", 0));
            if (!r.param("giftId").isEmpty() && gift == null) return PartyServer.fail("礼物不存在");
            if (r.param("blessText").isEmpty() && gift == null) return PartyServer.fail("请填写祝福语或选择礼物");
            JsonObject b = new JsonObject();
            b.addProperty("fromMemberId", num(u, "partyMemberId"));
            b.addProperty("toMemberId", num(m, "id"));
            if (gift != null) b.addProperty("giftId", num(gift, "id"));
            b.addProperty("blessText", r.param("blessText"));
            b.addProperty("sendTime", today() + " " + java.time.LocalTime.now().withNano(0));
            b.addProperty("readStatus", 0);
            return ok(blessingJson(st, st.insert("blessings", b)), "祝福成功");
        });
        // data = {pageCount, ..., data:[{id, fromMemberId, fromName, fromImg, giftId, giftName, giftImg, blessText, sendTime, readStatus}]}: blessings I received, newest first
        s.route("mobile/blessing/getPersonalBlessingList", r -> {
            long me = num(r.needUser(), "partyMemberId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : st.find("blessings", b -> num(b, "toMemberId") == me)) rows.add(blessingJson(st, b));
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "sendTime")).thenComparing(o -> num(o, "id")).reversed());
            return ok(PartyServer.page(r, rows));
        });
        // id = one received blessing (all of mine when absent) -> readStatus 1
        s.route("mobile/blessing/changeReadStatus", r -> {
            long me = num(r.needUser(), "partyMemberId");
            long id = r.num("id", 0);
            List<JsonObject> rows = st.find("blessings", b -> num(b, "toMemberId") == me && (id == 0 || num(b, "id") == id));
            if (id != 0 && rows.isEmpty()) return PartyServer.fail("祝福不存在");
            for (JsonObject b : rows) b.addProperty("readStatus", 1);
            return ok(null);
        });

        // {"statu":0,"msg":"成功","data":[organisation with name, address, xPosition (longitude), yPosition (latitude)]}
        s.route("mobile/partyMap/getMarkOrganList", r -> {
            String name = r.param("name");
            JsonArray list = new JsonArray();
            for (JsonObject o : st.find("organs", o -> !str(o, "xPosition").isEmpty() && (str(o, "name") + str(o, "address")).contains(name))) {
                list.add(UserRoutes.organJson(st, o));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("statu", 0);
            reply.addProperty("msg", "成功");
            reply.add("data", list);
            return PartyServer.json(reply);
        });
    }

    /** Articles of a column and of the columns below it, newest first. */
    static List<JsonObject> articles(Store st, long columnId) {
        List<JsonObject> rows = st.find("articles", a -> num(a, "columnId") == columnId
                || num(st.get("sections", num(a, "columnId")), "pid") == columnId);
        rows.sort(Comparator.comparing((JsonObject a) -> str(a, "date")).thenComparing(a -> num(a, "id")).reversed());
        return rows;
    }

    /** {id, title, url (its web page), img, date, author, columnId} */
    static JsonObject articleJson(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("content");
        o.addProperty("url", pageUrl("articles", num(a, "id")));
        return o;
    }

    static JsonObject signPage(Store st, JsonObject u, String month) {
        JsonArray list = new JsonArray();
        List<JsonObject> signs = st.find("signs", x -> num(x, "userId") == num(u, "id") && str(x, "signDate").startsWith(month));
        signs.sort(Comparator.comparing(x -> str(x, "signDate")));
        for (JsonObject x : signs) {
            JsonObject o = new JsonObject();
            o.addProperty("signDate", str(x, "signDate"));
            o.addProperty("status", 1);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isSign", st.first("signs", x -> num(x, "userId") == num(u, "id") && str(x, "signDate").equals(today())) == null ? 0 : 1);
        data.addProperty("point", points(st, u));
        data.addProperty("sort", rank(st, u));
        data.add("list", list);
        return data;
    }

    static long points(Store st, JsonObject u) {
        return st.find("signs", x -> num(x, "userId") == num(u, "id")).stream().mapToLong(x -> num(x, "point")).sum();
    }

    /** Members (not organisation accounts) by total sign points, highest first. */
    static List<JsonObject> ranking(Store st) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : st.find("users", u -> !SYSTEM.equals(str(u, "userType")))) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", num(u, "id"));
            o.addProperty("userName", personName(st, u));
            o.addProperty("point", points(st, u));
            rows.add(o);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> -num(o, "point")).thenComparing(o -> num(o, "userId")));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("sort", i + 1);
        return rows;
    }

    /** 1 + the number of members with more points. */
    static long rank(Store st, JsonObject u) {
        long mine = points(st, u);
        return 1 + ranking(st).stream().filter(o -> num(o, "point") > mine).count();
    }

    static String personName(Store st, JsonObject u) {
        return u.has("personName") ? str(u, "personName") : str(st.get("members", num(u, "partyMemberId")), "name");
    }

    static JsonObject memberJson(Store st, JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(m, "id"));
        o.addProperty("partyMemberName", str(m, "name"));
        o.addProperty("partyMemberUrl", str(m, "img"));
        o.addProperty("organName", str(st.get("organs", num(m, "organId")), "name"));
        o.addProperty("partyBirthday", str(m, "joinTime"));
        String join = str(m, "joinTime");
        o.addProperty("partyAge", join.isEmpty() ? 0 : java.time.Period.between(LocalDate.parse(join), LocalDate.now()).getYears());
        return o;
    }

    static JsonObject blessingJson(Store st, JsonObject b) {
        JsonObject o = b.deepCopy();
        JsonObject from = st.get("members", num(b, "fromMemberId"));
        JsonObject gift = st.get("gifts", num(b, "giftId"));
        o.addProperty("fromName", str(from, "name"));
        o.addProperty("fromImg", str(from, "img"));
        o.addProperty("giftName", str(gift, "name"));
        o.addProperty("giftImg", str(gift, "img"));
        return o;
    }
}

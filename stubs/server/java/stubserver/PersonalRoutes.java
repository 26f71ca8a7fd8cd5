// Replacement backend (stand-in for the app's *.example servers): the personal centre (area 3):
// profile and its edit (also the password), the occupation dictionary, my messages, my
// collections and this year's counts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.PartyServer.fail;
import static stubserver.PartyServer.ok;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class PersonalRoutes {

    static void register(PartyServer s) {
        Store st = s.store();

        // partyMemberId (default: the logged-in user's) -> data = profile(...)
        s.route("mobile/partyMember/getUserInfo", r -> {
            long id = r.num("partyMemberId", 0);
            JsonObject m = st.get("members", id != 0 ? id : num(r.needUser(), "partyMemberId"));
            return m == null ? fail("未找到该党员") : ok(profile(st, r, m));
        });

        // The user (uid id, default: the logged-in one); each field changes only when sent: photoUri,
        // phone, sex (1 女, else 男), occupation (a ZY value), password (needs oldPassword). data = profile(...)
        // Registered after AdminRoutes, whose photo-only updateUser this replaces (it serves that case too).
        s.route("mobile/partyMember/updateUser", r -> {
            JsonObject u = r.param("id").isEmpty() ? r.needUser() : st.first("users", x -> str(x, "uid").equals(r.param("id")));
            if (u == null) return fail("用户不存在");
            boolean pwd = r.params.containsKey("password");
            if (pwd && !str(u, "password").equals(r.param("oldPassword"))) return fail("原密码错误");
            if (pwd && r.param("password").isEmpty()) return fail("新密码不能为空");
            String job = r.param("occupation");
            if (r.params.containsKey("occupation") && st.first("occupations", o -> str(o, "value").equals(job)) == null) {
                return fail("职业不存在");
            }
            JsonObject m = st.get("members", num(u, "partyMemberId"));
            if (m == null) return fail("未找到该党员");
            if (pwd) u.addProperty("password", r.param("password"));
            if (r.params.containsKey("occupation")) info(st, m).addProperty("occupation", job);
            if (r.params.containsKey("photoUri")) m.addProperty("img", r.param("photoUri"));
            if (r.params.containsKey("phone")) m.addProperty("phone", r.param("phone"));
            if (r.params.containsKey("sex")) m.addProperty("sex", r.param("sex").equals("1") ? "女" : "男");
            return ok(profile(st, r, m), "修改成功");
        });

        // data = [{text, value}] of the occupations
        s.route("mobile/datadict/list/ZY", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : st.all("occupations")) {
                JsonObject x = new JsonObject();
                x.addProperty("text", str(o, "text"));
                x.addProperty("value", str(o, "value"));
                a.add(x);
            }
            return ok(a);
        });

        // data = page of my messages, newest first: {..., data:[{id, title, content, sendDate, readStatus}]}
        s.route("mobile/message/getPage", r -> {
            long me = num(r.needUser(), "id");
            List<JsonObject> rows = st.find("userMessages", x -> num(x, "userId") == me);
            rows.sort(Comparator.comparing((JsonObject x) -> str(x, "sendDate")).reversed());
            return ok(PartyServer.page(r, rows));
        });

        // title (part of, optional) -> page of my collected guidance records (opened by the app at
        // partyGuide/partyGuideDetail?id=infoUrl), newest first:
        // {..., data:[{id, title, imgUrl (the record's first photo, absolute, or ""), infoUrl (the record id)}]}
        s.route("mobile/myCollection/getPage", r -> {
            long me = num(r.needUser(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.find("userCollections", x -> num(x, "userId") == me)) {
                JsonObject g = st.get("guideRecords", num(c, "guideRecordId"));
                if (g == null || !str(g, "guideTitle").contains(r.param("title"))) continue;
                String photo = str(g, "fileIds").split(",")[0];
                JsonObject f = photo.matches("\\d+") ? st.get("files", Long.parseLong(photo)) : null;
                JsonObject o = new JsonObject();
                o.addProperty("id", num(c, "id"));
                o.addProperty("title", str(g, "guideTitle"));
                o.addProperty("imgUrl", f == null ? "" : absolute(r, str(f, "uri")));
                o.addProperty("infoUrl", str(g, "id"));
                rows.add(o);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> num(o, "id")).reversed());
            return ok(PartyServer.page(r, rows));
        });
        s.route("mobile/myCollection/delete", r -> {
            long me = num(r.needUser(), "id"), id = r.num("id", 0);
            if (st.first("userCollections", x -> num(x, "id") == id && num(x, "userId") == me) == null) return fail("收藏不存在");
            st.delete("userCollections", id);
            return ok(null, "删除成功");
        });

        // year, memberId -> data = {wish: the member's wishes finished, of that year; visit: visit records of
        // that year to the member's visit objects; mail: messages of that year to the member's user}
        s.route("mobile/uc/getDealStatis", r -> {
            long member = r.num("memberId", 0);
            String year = r.param("year") + "-";
            JsonObject u = st.first("users", x -> num(x, "partyMemberId") == member);
            JsonObject data = new JsonObject();
            data.addProperty("wish", st.find("microWishes", x -> num(x, "partyMemberId") == member
                    && str(x, "wishStatus").equals("Finish") && str(x, "applyDate").startsWith(year)).size());
            data.addProperty("visit", st.find("visitRecords", x -> num(st.get("visitObjects", num(x, "partyVisitId")), "memberId") == member
                    && str(x, "visitDate").startsWith(year)).size());
            data.addProperty("mail", st.find("userMessages", x -> u != null && num(x, "userId") == num(u, "id")
                    && str(x, "sendDate").startsWith(year)).size());
            return ok(data);
        });
    }

    /** The member's details beyond the member row (collection memberProfiles, id = member id), made when missing. */
    static JsonObject info(Store st, JsonObject m) {
        JsonObject p = st.get("memberProfiles", num(m, "id"));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("id", num(m, "id"));
            st.insert("memberProfiles", p);
        }
        return p;
    }

    /** {name, sex (1 女, 0 男), nationText, phone, idCard, birthday, educationText, occupation, occupationText, organName, joinTime, photoUri} */
    static JsonObject profile(Store st, Request r, JsonObject m) {
        JsonObject p = info(st, m);
        JsonObject o = new JsonObject();
        o.addProperty("name", str(m, "name"));
        o.addProperty("sex", str(m, "sex").equals("女") ? 1 : 0);
        o.addProperty("nationText", str(p, "nation"));
        o.addProperty("phone", str(m, "phone"));
        o.addProperty("idCard", str(p, "idCard"));
        o.addProperty("birthday", str(p, "birthday"));
        o.addProperty("educationText", str(p, "education"));
        o.addProperty("occupation", str(p, "occupation"));
        o.addProperty("occupationText", str(st.first("occupations", x -> str(x, "value").equals(str(p, "occupation"))), "text"));
        o.addProperty("organName", str(st.get("organs", num(m, "organId")), "name"));
        o.addProperty("joinTime", str(m, "joinTime"));
        o.addProperty("photoUri", absolute(r, str(m, "img")));
        return o;
    }

    private static String absolute(Request r, String uri) {
        return uri.isEmpty() || uri.startsWith("http") ? uri : r.base() + uri;
    }
}

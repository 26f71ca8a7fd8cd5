// Replacement backend (stand-in for the app's *.example servers): login, logout and the user's
// organisation (paths of net/Constants.java login/logoff/getSysUserInfo).
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.Store.num;
import static stubserver.Store.str;

final class UserRoutes {

    static void register(PartyServer s) {
        // Parameters loginName and password (query or form). Success: data = the user (fields of
        // data/User.java) and the cookie JSESSIONID that later requests send back.
        s.route("mobile/uc/loginPost", r -> {
            String name = r.param("loginName"), password = r.param("password");
            if (name.isEmpty() || password.isEmpty()) return PartyServer.fail("请输入用户名和密码");
            JsonObject u = s.store().first("users", x -> str(x, "loginName").equals(name));
            if (u == null || !str(u, "password").equals(password)) return PartyServer.fail("用户名或密码错误");
            s.closeSession(r.sessionId);
            String session = s.openSession(num(u, "id"));
            return PartyServer.ok(userJson(s.store(), u), "登录成功")
                    .header("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        });
        s.route("mobile/uc/logOut", r -> {
            s.closeSession(r.sessionId);
            return PartyServer.ok(null, "退出成功");
        });
        // Organisation of the party member partyMemberId (default: the logged-in user's):
        // data = {name, parentName, shortName, categoryText, typeText, ...}.
        s.route("mobile/partyMember/getUserPartyInfo", r -> {
            long memberId = r.num("partyMemberId", 0);
            JsonObject member = s.store().get("members", memberId);
            long organId = member != null ? num(member, "organId") : num(r.needUser(), "organId");
            JsonObject organ = s.store().get("organs", organId);
            if (organ == null) return PartyServer.fail("未找到所在党组织");
            JsonObject data = organJson(s.store(), organ);
            data.addProperty("parentName", str(s.store().get("organs", num(organ, "parentId")), "name"));
            return PartyServer.ok(data);
        });
    }

    /** The reply form of a user row: exactly the fields of data/User.java, filled from the member and organisation. */
    static JsonObject userJson(Store store, JsonObject u) {
        JsonObject member = store.get("members", num(u, "partyMemberId"));
        JsonObject organ = store.get("organs", num(u, "organId"));
        JsonObject o = new JsonObject();
        o.addProperty("userId", num(u, "id"));
        o.addProperty("uid", str(u, "uid"));
        o.addProperty("personName", u.has("personName") ? str(u, "personName") : str(member, "name"));
        o.addProperty("organId", num(u, "organId"));
        o.addProperty("organName", str(organ, "name"));
        o.addProperty("shortName", str(organ, "shortName"));
        o.addProperty("organCode", str(organ, "organCode"));
        o.addProperty("category", str(organ, "category"));
        o.addProperty("type", str(organ, "type"));
        o.addProperty("isLeafOrgan", organ != null && isLeaf(store, organ));
        o.addProperty("parentLinkIds", organ == null ? "" : parentLinkIds(store, organ));
        o.addProperty("userType", str(u, "userType"));
        o.addProperty("partyMemberId", num(u, "partyMemberId"));
        o.addProperty("isRepresent", Boolean.parseBoolean(str(u, "isRepresent")));
        o.addProperty("imgUrl", str(member, "img"));
        o.addProperty("joinTime", str(member, "joinTime"));
        return o;
    }

    /** An organisation row plus the computed isLeafOrgan and parentLinkIds. */
    static JsonObject organJson(Store store, JsonObject organ) {
        JsonObject o = organ.deepCopy();
        o.addProperty("isLeafOrgan", isLeaf(store, organ));
        o.addProperty("parentLinkIds", parentLinkIds(store, organ));
        return o;
    }

    static boolean isLeaf(Store store, JsonObject organ) {
        return store.first("organs", x -> num(x, "parentId") == num(organ, "id")) == null;
    }

    /** Ids from the top organisation down to this one, e.g. "1,2,3". */
    static String parentLinkIds(Store store, JsonObject organ) {
        String ids = str(organ, "id");
        for (JsonObject p = store.get("organs", num(organ, "parentId")); p != null; p = store.get("organs", num(p, "parentId"))) {
            ids = str(p, "id") + "," + ids;
        }
        return ids;
    }
}

// Replacement backend (stand-in for the app's *.example servers): help (帮扶) and visits (走访) of a
// party member: the member's objects, their records per year, the year's figures, and the
// problem-type dictionary (paths of net/Constants.java help/*, visit/*, getDictData).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

import static stubserver.PartyServer.array;
import static stubserver.PartyServer.ok;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class HelpVisitRoutes {

    /** Help and visits work alike; a Kind names the collections and fields of one of them. */
    private static final class Kind {
        final String key, path, Name, objects, records, objectId, objectName, date, address, count, noun;
        final String[] fields;

        Kind(String path, String objectId, String objectName, String date, String address, String count, String noun, String... fields) {
            this.key = path;
            this.path = "mobile/" + path + "/";
            this.Name = Character.toUpperCase(path.charAt(0)) + path.substring(1);
            this.objects = path + "Objects";
            this.records = path + "Records";
            this.objectId = objectId;
            this.objectName = objectName;
            this.date = date;
            this.address = address;
            this.count = count;
            this.noun = noun;
            this.fields = fields;
        }
    }

    static void register(PartyServer s) {
        Store st = s.store();
        kind(s, new Kind("help", "partyHelpId", "helpObjectName", "helpDate", "helpAddress", "helps", "帮扶", "helpStep"));
        kind(s, new Kind("visit", "partyVisitId", "visitObjectName", "visitDate", "visitAddress", "visits", "走访",
                "entruster", "problemType", "problemDetail"));
        // data = [{text, value}] of the dictionary code (WTLB: 问题类别)
        s.route("mobile/datadict/getDictData", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject d : dict(st, r.param("code"))) {
                JsonObject o = new JsonObject();
                o.addProperty("text", str(d, "text"));
                o.addProperty("value", str(d, "value"));
                data.add(o);
            }
            return ok(data);
        });
    }

    private static void kind(PartyServer s, Kind k) {
        Store st = s.store();
        // Objects of memberId (default: the user's) for year (default: this year), by sortLetters;
        // filters: name part (objectName), isCompleted 0/1. Page of
        // {id, objectName, sortLetters, phone, isCompleted (a finished record that year), count (records that year)}
        s.route(k.path + "getPatry" + k.Name + "Objects", r -> {
            long year = year(r);
            String name = r.param(k.objectName), done = r.param("isCompleted");
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject o : objects(st, k, member(r))) {
                JsonObject row = objectJson(st, k, o, year);
                if (str(o, k.objectName).contains(name) && (done.isEmpty() || str(row, "isCompleted").equals(done))) rows.add(row);
            }
            return ok(PartyServer.page(r, rows));
        });
        // Figures of memberId in year: rate (% of objects completed), finished/unfinished objects,
        // records required (sum of the objects' should) and done
        s.route(k.path + "get" + k.Name + "BaseInfo", r -> {
            long year = year(r), finished = 0, should = 0, done = 0;
            List<JsonObject> objects = objects(st, k, member(r));
            for (JsonObject o : objects) {
                JsonObject row = objectJson(st, k, o, year);
                finished += num(row, "isCompleted");
                done += num(row, k.count);
                should += num(o, "should");
            }
            JsonObject data = new JsonObject();
            data.addProperty("rate", objects.isEmpty() ? "0" : "" + Math.round(finished * 100.0 / objects.size()));
            data.addProperty("finished" + k.Name + "Object", finished);
            data.addProperty("unFinished" + k.Name + "Object", objects.size() - finished);
            data.addProperty("should" + k.Name + "s", should);
            data.addProperty(k.count, done);
            return ok(data);
        });
        // Records, newest first, of one object (objectId) or of all objects of memberId; filters
        // year, name part (objectName), isFinished 0/1. Page of the records with objectName.
        s.route(k.path + "get" + k.Name + "RecordPage", r -> {
            long objectId = r.num(k.objectId, 0), year = r.num("year", 0);
            String name = r.param(k.objectName), fin = r.param("isFinished");
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject o : objectId != 0 ? st.find(k.objects, o -> num(o, "id") == objectId) : objects(st, k, member(r))) {
                if (!str(o, k.objectName).contains(name)) continue;
                for (JsonObject rec : st.find(k.records, x -> num(x, k.objectId) == num(o, "id")
                        && (year == 0 || str(x, k.date).startsWith(year + "-")) && (fin.isEmpty() || str(x, "isFinished").equals(fin)))) {
                    rows.add(recordJson(st, k, rec));
                }
            }
            rows.sort(Comparator.comparing((JsonObject x) -> str(x, k.date)).thenComparing(x -> num(x, "id")).reversed());
            return ok(PartyServer.page(r, rows));
        });
        s.route(k.path + "del" + k.Name + "Record", r -> st.delete(k.records, r.num(k.key + "RecordId", 0))
                ? ok(null, "删除成功") : PartyServer.fail(k.noun + "记录不存在"));
        // One record with objectName and files [{fileId, uri, fileName}] (visit: also problemTypeName)
        s.route(k.path + "get" + k.Name + "RecordById", r -> {
            JsonObject rec = st.get(k.records, r.num(k.key + "RecordId", 0));
            if (rec == null) return PartyServer.fail(k.noun + "记录不存在");
            JsonObject data = recordJson(st, k, rec);
            JsonArray files = new JsonArray();
            for (String id : str(rec, "fileIds").split(",")) {
                JsonObject f = id.isEmpty() ? null : st.get("files", Long.parseLong(id));
                if (f == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("fileId", num(f, "id"));
                o.addProperty("uri", str(f, "uri"));
                o.addProperty("fileName", str(f, "name"));
                files.add(o);
            }
            data.add("files", files);
            return ok(data);
        });
        // Saves a record: new without id, else changes record id. Needs a known object, a date
        // yyyy-MM-dd, uploaded fileIds ("12,34") and (visit) a problemType of WTLB.
        s.route(k.path + "update" + k.Name + "Record", r -> {
            long id = r.num("id", 0);
            if (id != 0 && st.get(k.records, id) == null) return PartyServer.fail(k.noun + "记录不存在");
            if (st.get(k.objects, r.num(k.objectId, 0)) == null) return PartyServer.fail("请选择" + k.noun + "对象");
            if (!r.param(k.date).matches("\\d{4}-\\d{2}-\\d{2}")) return PartyServer.fail("请选择" + k.noun + "日期");
            for (String f : r.param("fileIds").split(",")) {
                if (!f.isEmpty() && (!f.matches("\\d{1,18}") || st.get("files", Long.parseLong(f)) == null)) return PartyServer.fail("图片不存在：" + f);
            }
            if (java.util.Arrays.asList(k.fields).contains("problemType") && dict(st, "WTLB").stream().noneMatch(d -> str(d, "value").equals(r.param("problemType")))) {
                return PartyServer.fail("请选择问题类型");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty(k.objectId, r.num(k.objectId, 0));
            rec.addProperty(k.date, r.param(k.date));
            rec.addProperty(k.address, r.param(k.address));
            rec.addProperty("isFinished", r.num("isFinished", 0) == 1 ? 1 : 0);
            for (String f : k.fields) rec.addProperty(f, r.param(f));
            rec.addProperty("fileIds", r.param("fileIds"));
            if (id == 0) st.insert(k.records, rec);
            else st.update(k.records, id, rec);
            return ok(null, "保存成功");
        });
    }

    private static long member(Request r) {
        long m = r.num("memberId", 0);
        return m != 0 ? m : num(r.needUser(), "partyMemberId");
    }

    private static long year(Request r) {
        return r.num("year", LocalDate.now().getYear());
    }

    private static List<JsonObject> objects(Store st, Kind k, long member) {
        List<JsonObject> rows = st.find(k.objects, o -> num(o, "memberId") == member);
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "sortLetters")).thenComparing(o -> num(o, "id")));
        return rows;
    }

    private static JsonObject objectJson(Store st, Kind k, JsonObject o, long year) {
        List<JsonObject> recs = st.find(k.records, x -> num(x, k.objectId) == num(o, "id") && str(x, k.date).startsWith(year + "-"));
        JsonObject row = new JsonObject();
        row.addProperty("id", num(o, "id"));
        row.addProperty(k.objectName, str(o, k.objectName));
        row.addProperty("sortLetters", str(o, "sortLetters"));
        row.addProperty("phone", str(o, "phone"));
        row.addProperty("isCompleted", recs.stream().anyMatch(x -> num(x, "isFinished") == 1) ? 1 : 0);
        row.addProperty(k.count, recs.size());
        return row;
    }

    private static JsonObject recordJson(Store st, Kind k, JsonObject rec) {
        JsonObject o = rec.deepCopy();
        o.remove("fileIds");
        o.addProperty(k.objectName, str(st.get(k.objects, num(rec, k.objectId)), k.objectName));
        if (rec.has("problemType")) {
            JsonObject d = dict(st, "WTLB").stream().filter(x -> str(x, "value").equals(str(rec, "problemType"))).findFirst().orElse(null);
            o.addProperty("problemTypeName", str(d, "text"));
        }
        return o;
    }

    private static List<JsonObject> dict(Store st, String code) {
        return st.find("dictData", d -> str(d, "code").equals(code));
    }
}

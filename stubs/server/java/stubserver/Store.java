// Replacement backend (stand-in for the app's *.example servers): the in-memory data store.
// Named collections of JSON objects, each object with a numeric "id"; uploaded bytes kept by file id.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<Long, byte[]> bytes = new HashMap<>();

    /** Replaces everything with a copy of the seed: each top-level key naming an array is one collection. */
    public synchronized void load(JsonObject seed) {
        collections.clear();
        bytes.clear();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = list(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject().deepCopy());
        }
    }

    private List<JsonObject> list(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The rows of a collection in stored order (a new list; the rows themselves are the stored objects). */
    public synchronized List<JsonObject> all(String name) {
        return new ArrayList<>(list(name));
    }

    public synchronized List<JsonObject> find(String name, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : list(name)) if (filter.test(row)) out.add(row);
        return out;
    }

    public synchronized JsonObject first(String name, Predicate<JsonObject> filter) {
        for (JsonObject row : list(name)) if (filter.test(row)) return row;
        return null;
    }

    public synchronized JsonObject get(String name, long id) {
        return first(name, r -> num(r, "id") == id);
    }

    /** Adds the row, giving it the next free id when it has none. */
    public synchronized JsonObject insert(String name, JsonObject row) {
        if (!row.has("id")) {
            long max = 0;
            for (JsonObject r : list(name)) max = Math.max(max, num(r, "id"));
            row.addProperty("id", max + 1);
        }
        list(name).add(row);
        return row;
    }

    /** Copies every member of changes onto the row with that id; null when there is none. */
    public synchronized JsonObject update(String name, long id, JsonObject changes) {
        JsonObject row = get(name, id);
        if (row != null) for (Map.Entry<String, JsonElement> e : changes.entrySet()) row.add(e.getKey(), e.getValue());
        return row;
    }

    public synchronized boolean delete(String name, long id) {
        return list(name).removeIf(r -> num(r, "id") == id);
    }

    public synchronized void putBytes(long fileId, byte[] data) {
        bytes.put(fileId, data);
    }

    public synchronized byte[] bytes(long fileId) {
        return bytes.get(fileId);
    }

    /** The single row of the "config" collection. */
    public JsonObject config() {
        JsonObject c = first("config", r -> true);
        return c == null ? new JsonObject() : c;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static long num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

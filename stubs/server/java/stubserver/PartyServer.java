// Replacement backend (stand-in for the app's *.example servers, which are not reachable here).
// Serves every path the app calls over http (127.0.0.1:80) and https (127.0.0.1:443, certificate
// stubs/server/server.p12); the host name is ignored, every *.example host is the same backend.
// Data lives in memory (Store), seeded from stubs/server/seed.json (system property stubserver.seed).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PartyServer {

    /** Each area registers its paths here; a new area adds its class and one line. */
    private static final List<Consumer<PartyServer>> AREAS = List.of(
            UserRoutes::register,
            HomeRoutes::register,
            AdminRoutes::register,
            PersonalRoutes::register,
            EducationRoutes::register,
            HelpVisitRoutes::register,
            OrganLifeRoutes::register,
            InstructorRoutes::register,
            CommonRoutes::register,
            VolunteerRoutes::register);

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static final String PASSWORD = "partybuild";

    public interface Handler {
        Reply handle(Request r) throws Exception;
    }

    /** Thrown by a handler: answered as {"status":0,"desc":message}. */
    public static final class Fail extends RuntimeException {
        public Fail(String desc) {
            super(desc);
        }
    }

    public static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    private PartyServer() {
        for (Consumer<PartyServer> area : AREAS) area.accept(this);
    }

    /**
     * Seeds the store and serves http on port 80 and https on port 443 of 127.0.0.1, or of the
     * loopback address that the system property stubserver.address names.
     */
    public static PartyServer start() throws Exception {
        String address = System.getProperty("stubserver.address", "127.0.0.1");
        PartyServer s = new PartyServer();
        s.reset();
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "party-server");
            t.setDaemon(true);
            return t;
        });
        s.http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        s.http.createContext("/", ex -> s.exchange(ex, false));
        s.http.setExecutor(s.executor);
        s.https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(s.sslContext()));
        s.https.createContext("/", ex -> s.exchange(ex, true));
        s.https.setExecutor(s.executor);
        s.http.start();
        s.https.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
    }

    /** Drops all sessions and changes and reloads the seed file. */
    public synchronized void reset() throws Exception {
        // seed.json, then each area's seed-*.json beside it, whose collections are added to it.
        Path file = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        JsonObject seed = new JsonObject();
        List<Path> files = new ArrayList<>();
        files.add(file);
        try (DirectoryStream<Path> areas = Files.newDirectoryStream(file.toAbsolutePath().getParent(), "seed-*.json")) {
            for (Path area : areas) files.add(area);
        }
        Collections.sort(files.subList(1, files.size()));
        for (Path f : files) {
            try (Reader in = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                    if (!seed.has(e.getKey())) seed.add(e.getKey(), new JsonArray());
                    seed.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                }
            }
        }
        store.load(resolveDates(seed).getAsJsonObject());
        sessions.clear();
        CommonRoutes.drawSeedImages(store);
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("party server: http://127.0.0.1:80 https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    /** Answers requests for exactly this path (no leading slash); returns the handler it replaces. */
    public synchronized Handler route(String path, Handler h) {
        return routes.put(path, h);
    }

    /** Answers every path starting with this prefix that has no exact route. */
    public void prefix(String prefix, Handler h) {
        prefixes.put(prefix, h);
    }

    /** Opens a session for the user and returns its id (the JSESSIONID cookie value). */
    public String openSession(long userId) {
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(id, userId);
        return id;
    }

    public void closeSession(String id) {
        if (id != null) sessions.remove(id);
    }

    private void exchange(HttpExchange ex, boolean secure) {
        Reply reply;
        try {
            Request r = new Request(ex, secure);
            synchronized (this) {
                Long uid = r.sessionId == null ? null : sessions.get(r.sessionId);
                r.user = uid == null ? null : store.get("users", uid);
                Handler h = routes.get(r.path);
                if (h == null) {
                    String best = "";
                    for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                        if (r.path.startsWith(e.getKey()) && e.getKey().length() > best.length()) {
                            best = e.getKey();
                            h = e.getValue();
                        }
                    }
                }
                try {
                    reply = h == null ? notFound(r.path) : h.handle(r);
                } catch (Fail f) {
                    reply = fail(f.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            for (Map.Entry<String, String> e : reply.headers.entrySet()) ex.getResponseHeaders().add(e.getKey(), e.getValue());
            ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            out.write(reply.body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", "stubs/server/server.p12"))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- replies ----

    /** {"status":1,"desc":"成功","data":data} */
    public static Reply ok(JsonElement data) {
        return ok(data, "成功");
    }

    public static Reply ok(JsonElement data, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("desc", desc);
        if (data != null) o.add("data", data);
        return json(o);
    }

    /** {"status":0,"desc":desc} */
    public static Reply fail(String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("desc", desc);
        return json(o);
    }

    public static Reply json(JsonElement body) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound(String path) {
        Reply r = fail("接口不存在：" + path);
        return new Reply(404, r.type, r.body);
    }

    // ---- helpers for the areas ----

    /**
     * One page of rows for the app's pageIndex (0-based) and pageSize (default 10):
     * {"pageIndex","pageSize","total","pageCount" (index of the last page),listKey:[rows]}.
     */
    public static JsonObject page(Request r, List<? extends JsonElement> rows, String listKey) {
        int size = (int) Math.max(1, r.num("pageSize", 10));
        int index = (int) Math.max(0, r.num("pageIndex", 0));
        JsonObject o = new JsonObject();
        o.addProperty("pageIndex", index);
        o.addProperty("pageSize", size);
        o.addProperty("total", rows.size());
        o.addProperty("pageCount", Math.max(0, (rows.size() + size - 1) / size - 1));
        o.add(listKey, array(slice(r, rows)));
        return o;
    }

    /** The rows of the requested page (pageIndex, pageSize) alone. */
    public static <T> List<T> slice(Request r, List<T> rows) {
        int size = (int) Math.max(1, r.num("pageSize", 10));
        int from = (int) Math.min(rows.size(), Math.max(0, r.num("pageIndex", 0)) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    public static JsonObject page(Request r, List<? extends JsonElement> rows) {
        return page(r, rows, "data");
    }

    public static JsonArray array(List<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** Today as yyyy-MM-dd (server clock, default time zone, like the app). */
    public static String today() {
        return LocalDate.now().toString();
    }

    /** Address of the generated web page of a stored item (see CommonRoutes). */
    public static String pageUrl(String collection, long id) {
        return "http://partybuild.example/page/" + collection + "/" + id + ".html";
    }

    private static final Pattern TODAY = Pattern.compile("^@today((?:[+-]\\d+[dmy])*)(.*)$", Pattern.DOTALL);
    private static final Pattern SHIFT = Pattern.compile("([+-]\\d+)([dmy])");

    /** Seed strings "@today", "@today-10y", "@today-3d 09:00:00" become dates relative to the day of loading. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolveDates(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), resolveDates(x.getValue()));
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate d = LocalDate.now();
                Matcher s = SHIFT.matcher(m.group(1));
                while (s.find()) {
                    int n = Integer.parseInt(s.group(1));
                    d = s.group(2).equals("d") ? d.plusDays(n) : s.group(2).equals("m") ? d.plusMonths(n) : d.plusYears(n);
                }
                return new JsonPrimitive(d + m.group(2));
            }
        }
        return e;
    }
}

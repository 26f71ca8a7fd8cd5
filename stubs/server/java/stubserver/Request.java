// Replacement backend (stand-in for the app's *.example servers): one parsed request.
// Query, form (x-www-form-urlencoded) and multipart parameters, uploaded files and the session's user.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {
    public final String method;
    /** Path without leading slash and with repeated slashes folded, e.g. "mobile/uc/loginPost". */
    public final String path;
    /** "http" or "https" and the Host header, for building absolute links back to this server. */
    public final String scheme, host;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Upload> files = new ArrayList<>();
    public final String sessionId;
    JsonObject user;

    public static final class Upload {
        public final String field, fileName, contentType;
        public final byte[] data;

        Upload(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    Request(HttpExchange ex, boolean https) throws IOException {
        method = ex.getRequestMethod();
        scheme = https ? "https" : "http";
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "partybuild.example" : h;
        java.net.URI uri = ex.getRequestURI(); // "//mobile/x" parses as authority "mobile", path "/x"
        String raw = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getRawPath();
        path = raw.replaceAll("/+", "/").replaceFirst("^/", "");
        parseForm(uri.getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }
        String id = null;
        for (String line : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : line.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID")) id = kv[1];
            }
        }
        sessionId = id;
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delim, 0);
        while (start >= 0) {
            int partStart = start + delim.length + 2; // skip CRLF (or "--" at the end)
            int next = indexOf(body, delim, partStart);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, partStart, headEnd - partStart, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = header(head, "name"), fileName = header(head, "filename");
                if (fileName == null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    String ct = head.replaceFirst("(?is).*content-type:\\s*([^\\r\\n;]+).*", "$1");
                    files.add(new Upload(name, fileName, ct.equals(head) ? "application/octet-stream" : ct.trim(), data));
                }
            }
            start = next;
        }
    }

    private static String header(String head, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public long num(String name, long def) {
        try {
            return Long.parseLong(param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in user's row (collection "users"), or null. */
    public JsonObject user() {
        return user;
    }

    /** The logged-in user's row; without a session the request fails with "请先登录". */
    public JsonObject needUser() {
        if (user == null) throw new PartyServer.Fail("请先登录");
        return user;
    }

    /** scheme://host/ of this request, e.g. "http://app.example/". */
    public String base() {
        return scheme + "://" + host + "/";
    }
}

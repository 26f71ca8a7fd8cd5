// Replacement backend (stand-in for the app's *.example servers): file upload and download,
// the version file with its APK, and generated web pages of stored items.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

import static stubserver.Store.num;
import static stubserver.Store.str;

final class CommonRoutes {

    static void register(PartyServer s) {
        Store st = s.store();

        // Multipart, any file part names, optional text part caseType.
        // data = [{fileId, uri (relative path served back here), fileName, url}], one per file
        s.route("mobile/fileUpload/uploadFile", r -> {
            if (r.files.isEmpty()) return PartyServer.fail("请选择要上传的文件");
            JsonArray data = new JsonArray();
            for (Request.Upload f : r.files) {
                String name = f.fileName.replaceAll(".*[/\\\\]", "");
                JsonObject row = new JsonObject();
                row.addProperty("name", name);
                String guessed = java.net.URLConnection.guessContentTypeFromName(name);
                row.addProperty("contentType", f.contentType.equals("application/octet-stream") && guessed != null ? guessed : f.contentType);
                row.addProperty("size", f.data.length);
                row.addProperty("caseType", r.param("caseType"));
                row.addProperty("userId", num(r.user(), "id"));
                row.addProperty("uploadTime", PartyServer.today());
                long id = num(st.insert("files", row), "id");
                String folder = r.param("caseType").replaceAll("[^A-Za-z0-9_]", "");
                row.addProperty("uri", "upload/" + (folder.isEmpty() ? "file" : folder) + "/" + id
                        + name.replaceAll("^[^.]*", "").replaceAll("[^.A-Za-z0-9]", ""));
                st.putBytes(id, f.data);
                JsonObject o = new JsonObject();
                o.addProperty("fileId", id);
                o.addProperty("uri", str(row, "uri"));
                o.addProperty("fileName", name);
                o.addProperty("url", r.base() + str(row, "uri"));
                data.add(o);
            }
            return PartyServer.ok(data, "上传成功");
        });
        s.prefix("upload/", r -> {
            JsonObject f = st.first("files", x -> str(x, "uri").equals(r.path));
            byte[] bytes = f == null ? null : st.bytes(num(f, "id"));
            return bytes == null ? new PartyServer.Reply(404, "text/plain", new byte[0]) : new PartyServer.Reply(200, str(f, "contentType"), bytes);
        });

        // {"isForceUpdate","version" (versionCode),"desc","apkPath" (absolute, same host)} read by data/UpdateBean.java
        s.route("app/apk/version.txt", r -> {
            JsonObject c = st.config();
            JsonObject o = new JsonObject();
            o.addProperty("isForceUpdate", str(c, "isForceUpdate"));
            o.addProperty("version", str(c, "versionCode"));
            o.addProperty("desc", str(c, "versionDesc"));
            o.addProperty("apkPath", r.base() + "app/apk/" + apkName(c));
            return PartyServer.json(o);
        });
        s.prefix("app/apk/", r -> {
            JsonObject c = st.config();
            if (!r.path.equals("app/apk/" + apkName(c))) return new PartyServer.Reply(404, "text/plain", new byte[0]);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The archive built here holds only assets/version.txt with the configured version
            // code and name. A real Android package also carries a manifest, compiled code and a
            // signature, so a device cannot install this file as an app.
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                ZipEntry e = new ZipEntry("assets/version.txt");
                e.setTime(0);
                zip.putNextEntry(e);
                zip.write(("versionCode=" + str(c, "versionCode") + "\nversionName=" + str(c, "versionName") + "\n").getBytes(StandardCharsets.UTF_8));
            }
            return new PartyServer.Reply(200, "application/vnd.android.package-archive", out.toByteArray());
        });

        // page/<collection>/<id>.html: the item's title, date, picture and text as a small HTML page
        s.prefix("page/", r -> {
            String[] parts = r.path.split("/");
            JsonObject item = parts.length == 3 && !parts[1].equals("users") && parts[2].matches("\\d+\\.html?")
                    ? st.get(parts[1], Long.parseLong(parts[2].replaceAll("\\D", ""))) : null;
            if (item == null) return new PartyServer.Reply(404, "text/html; charset=utf-8", "<h3>页面不存在</h3>".getBytes(StandardCharsets.UTF_8));
            String title = first(item, "title", "name", "theme");
            String img = str(item, "img");
            StringBuilder body = new StringBuilder();
            for (String p : first(item, "content", "text", "blessText", "desc").split("\n")) body.append("<p>").append(esc(p)).append("</p>\n");
            return PartyServer.html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title></head>\n<body>\n"
                    + "<h2 id=\"title\">" + esc(title) + "</h2>\n<div id=\"date\">" + esc(first(item, "date", "occurTime", "startDate", "sendTime", "createTime"))
                    + " " + esc(first(item, "author", "organName")) + "</div>\n"
                    + (img.isEmpty() ? "" : "<img src=\"" + esc(img.startsWith("http") ? img : "/" + img) + "\" style=\"max-width:100%\">\n")
                    + "<div id=\"content\">\n" + body + "</div>\n</body></html>\n");
        });
    }

    static String apkName(JsonObject config) {
        return "PartyBuilding-" + str(config, "versionName") + ".apk";
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (!str(o, k).isEmpty()) return str(o, k);
        return "";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Seed rows of "files" that give a colour get a plain PNG of that colour as their bytes. */
    static void drawSeedImages(Store st) throws Exception {
        for (JsonObject f : st.find("files", f -> f.has("color"))) {
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(str(f, "color")));
            g.fillRect(0, 0, 160, 120);
            g.setColor(Color.WHITE);
            g.fillOval(60, 40, 40, 40);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            st.putBytes(num(f, "id"), out.toByteArray());
            f.addProperty("size", out.size());
        }
    }
}

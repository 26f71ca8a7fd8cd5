/*
 * Runs each ApiService request synchronously on the calling thread and turns the outcome into one
 * string. The public methods build their parameters, change object values to text through toText,
 * and hand the Call to execute. execute alone checks for interruption, logs failures and reads the
 * body. Multipart requests go through postMultipart, which adds one text part per map entry and
 * one part named file per File.
 */
package cn.brilelix.partybuild.net.util;

import cn.brilelix.partybuild.net.ApiService;
import cn.brilelix.partybuild.util.Loger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Blocking requests for @Background methods. Each returns the reply body as text, "" when the
 * request fails, or "interrupted" when the calling task was cancelled (its thread interrupted).
 * Map values are sent as text; null values are left out.
 */
public class NetHelper {

    public static final String INTERRUPTED = "interrupted";
    /**
     * Text parts are sent as text/plain and every file as generic binary, whatever the file's real
     * type.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    public static String getNoField(String url, Retrofit retrofit) {
        return execute(service(retrofit).get(url, new HashMap<String, String>()));
    }

    public static String getByFieldMap(String url, Retrofit retrofit, Map<String, Object> params) {
        return execute(service(retrofit).get(url, toText(params)));
    }

    /**
     * GET with the paging parameters pageSize and pageIndex (0-based).
     */
    public static String getNoFieldPages(String url, Retrofit retrofit, int pageSize, int pageIndex) {
        // Both values go as query parameters: for example, 10-item pages at the third page send
        // pageSize=10 and pageIndex=2.
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        return execute(service(retrofit).get(url, params));
    }

    /**
     * Form-encoded POST.
     */
    public static String postByFieldMap(String url, Retrofit retrofit, Map<String, Object> params) {
        return execute(service(retrofit).post(url, toText(params)));
    }

    public static String postMultiPic(String url, Retrofit retrofit, List<File> files) {
        return postMultiPic(url, retrofit, files, null);
    }

    /**
     * Multipart POST: one part "file" per file, plus the text part "caseType" when given.
     */
    public static String postMultiPic(String url, Retrofit retrofit, List<File> files, String caseType) {
        // A null caseType is put in the map but dropped by toText, so the two-argument form sends
        // files only.
        Map<String, Object> params = new HashMap<>();
        params.put("caseType", caseType);
        return postMultipart(url, retrofit, params, files);
    }

    /**
     * Multipart POST: every map entry as a text part, and the file at filePath as part "file".
     */
    public static String postMultipartByMap(String url, Retrofit retrofit, Map<String, Object> params, String filePath) {
        // File's constructor throws NullPointerException on a null path. A missing file surfaces
        // only when the body is written, as an IOException, so the call returns "".
        List<File> files = new ArrayList<>();
        files.add(new File(filePath));
        return postMultipart(url, retrofit, params, files);
    }

    private static String postMultipart(String url, Retrofit retrofit, Map<String, Object> params, List<File> files) {
        Map<String, RequestBody> parts = new HashMap<>();
        // Null values are already gone at this point, so RequestBody.create always gets non-null
        // text.
        for (Map.Entry<String, String> entry : toText(params).entrySet()) {
            parts.put(entry.getKey(), RequestBody.create(TEXT, entry.getValue()));
        }
        List<MultipartBody.Part> fileParts = new ArrayList<>();
        for (File file : files) {
            // Every file uses the field name file, so the server receives repeated file fields,
            // each with its own file name.
            fileParts.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(FILE, file)));
        }
        return execute(service(retrofit).postMultipart(url, parts, fileParts));
    }

    /**
     * The service comes from the caller's Retrofit instance, so its client settings apply to this
     * request.
     */
    private static ApiService service(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    /**
     * Values are converted with String.valueOf: for example, 3 becomes "3" and true becomes
     * "true". params itself must not be null.
     */
    private static Map<String, String> toText(Map<String, Object> params) {
        Map<String, String> text = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) text.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return text;
    }

    private static String execute(Call<ResponseBody> call) {
        // A task already cancelled returns at once, without sending anything.
        if (Thread.currentThread().isInterrupted()) return INTERRUPTED;
        try {
            Response<ResponseBody> response = call.execute();
            // An interrupt seen after the reply arrives still wins. Whichever body is unread gets
            // closed so the connection is released, and the reply is thrown away.
            if (Thread.currentThread().isInterrupted()) {
                ResponseBody unread = response.isSuccessful() ? response.body() : response.errorBody();
                if (unread != null) unread.close();
                return INTERRUPTED;
            }
            // A non-2xx status logs the code and URL and returns "", the same value as a network
            // error.
            if (!response.isSuccessful()) {
                response.errorBody().close();
                Loger.e("request failed-->>" + response.code() + " " + call.request().url());
                return "";
            }
            // string() reads the whole body into memory and closes it.
            return response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            // An IOException raised while the thread was being interrupted is reported as a
            // cancellation, not a failure.
            if (Thread.currentThread().isInterrupted()) return INTERRUPTED;
            Loger.e("request failed-->>" + e);
            return "";
        }
    }
}

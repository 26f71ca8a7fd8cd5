package cn.brilelix.partybuild;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.util.Prefs_;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PartyServer;

/** Shared by the tests: the backend replacement, a logged-in user, waiting for background work. */
public final class Tests {
    private static PartyServer server;

    private Tests() {
    }

    /** The replacement server, started once per JVM and reseeded for each caller. */
    public static synchronized PartyServer server() throws Exception {
        if (server == null) {
            server = PartyServer.start();
        }
        server.reset();
        return server;
    }

    /**
     * Logs in as the login screen does: posts the credentials, keeps the
     * session cookie in Prefs and the user in Realm.
     */
    public static User login(String loginName, String password) throws Exception {
        Request request = new Request.Builder().url("http://party-app.example/mobile/uc/loginPost")
                .post(new FormBody.Builder().add("loginName", loginName).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            User user = new Gson().fromJson(reply.get("data"), User.class);
            new Prefs_(RuntimeEnvironment.getApplication()).cookies().put(response.header("Set-Cookie").split(";")[0]);
            UserServer userServer = new UserServer();
            userServer.addUserToRealm(user);
            userServer.closeRealm();
            return user;
        }
    }

    /**
     * Runs the step while these paths answer with an empty error reply, as when the network fails,
     * and waits for the toast that tells of it; the wait dialog must be closed by then.
     */
    public static void failWhileDown(Runnable step, String toast, String... paths) throws Exception {
        List<PartyServer.Handler> up = new ArrayList<>();
        for (String path : paths) up.add(server.route(path, r -> new PartyServer.Reply(503, "text/plain", new byte[0])));
        try {
            step.run();
            idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            for (int i = 0; i < paths.length; i++) server.route(paths[i], up.get(i));
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Idles the main looper until the condition holds (background tasks run on real threads). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for the screen");
    }
}

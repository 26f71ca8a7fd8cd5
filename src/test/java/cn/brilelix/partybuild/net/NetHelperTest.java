/*
 * Checks the network helper and the local user store against the stub server. A login post must
 * return status 1 and the member's user type. A GET to an unknown path, or to a port with no
 * listener, must come back as "". A call made while the thread is interrupted must come back as
 * "interrupted". A second test adds a user to Realm, reads it back, deletes it and expects nothing
 * to remain.
 */
package cn.brilelix.partybuild.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.net.util.NetHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class NetHelperTest {
    private final Retrofit retrofit = new RetrofitUtil().setRetrofit();

    @Test
    public void repliesFailuresAndCancelling() throws Exception {
        Tests.server();
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", "zhangsan");
        params.put("password", "123456");
        JSONObject reply = new JSONObject(NetHelper.postByFieldMap(Constants.login, retrofit, params));
        assertEquals(1, reply.getInt("status"));
        assertEquals("PartyMember", reply.getJSONObject("data").getString("userType"));

        assertEquals("", NetHelper.getNoField("http://party-app.example/mobile/no/such/path", retrofit));
        assertEquals("", NetHelper.getNoField("http://party-app.example:81/mobile/uc/logOut", retrofit));

        // The interrupt flag is set before the call; the finally block clears it with
        // Thread.interrupted() so it cannot leak into later tests on this thread.
        Thread.currentThread().interrupt();
        try {
            assertEquals("interrupted", NetHelper.getNoField(Constants.logoff, retrofit));
        } finally {
            Thread.interrupted();
        }
    }

    @Test
    public void userServerKeepsFindsAndDeletesTheUser() {
        User user = new User();
        user.setUserId(7);
        user.setPersonName("张三");
        UserServer userServer = new UserServer();
        userServer.addUserToRealm(user);
        assertEquals("张三", userServer.queryUserFromRealm().getPersonName());
        // After the delete, the query must return null rather than an empty user.
        userServer.deleUserFromRealm();
        assertNull(userServer.queryUserFromRealm());
        userServer.closeRealm();
    }
}

package cn.brilelix.partybuild.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.login.LoginActivity_;
import cn.brilelix.partybuild.activity.personal.AboutActivity_;
import cn.brilelix.partybuild.activity.personal.ArchivesActivity_;
import cn.brilelix.partybuild.activity.personal.SettingActivity_;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.personal.PersonalFragment_;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.PartyServer;
import stubserver.Store;

/** Job P8: the old personal dashboard with this year's counts, its links and logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDashboardTest {

    @Test
    public void dashboardCountsThisYearAndLogsOut() throws Exception {
        Store store = Tests.server().store();
        Tests.login("zhangsan", "123456");
        JsonObject wish = store.get("microWishes", 2);
        wish.addProperty("wishStatus", "Finish");
        wish.addProperty("applyDate", PartyServer.today());
        for (int i = 0; i < 100; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("userId", 1);
            message.addProperty("sendDate", PartyServer.today() + " 08:00:00");
            store.insert("userMessages", message);
        }
        AboutActivity_ host = Robolectric.buildActivity(AboutActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity_.class)).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PersonalFragment_.builder().build()).commitNow();
        TextView letters = host.findViewById(R.id.reply_letter_count);
        Tests.idleUntil(() -> letters.getText().toString().equals("99+"));
        assertEquals("张三", ((TextView) host.findViewById(R.id.name)).getText().toString());
        assertEquals("1", ((TextView) host.findViewById(R.id.fin_wish_count)).getText().toString());
        assertEquals("2", ((TextView) host.findViewById(R.id.visiting_objects_count)).getText().toString());

        host.findViewById(R.id.archives).performClick();
        assertEquals(ArchivesActivity_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.logout).performClick();
        Tests.idleUntil(host::isFinishing);
        assertEquals(LoginActivity_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        UserServer userServer = new UserServer();
        assertNull(userServer.queryUserFromRealm());
        userServer.closeRealm();
    }
}

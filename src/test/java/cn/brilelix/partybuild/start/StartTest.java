/*
 * Runs the start of the app against the stub server: login as a member or an admin, the main
 * screen's tab bars and gift dialog, the home grid of columns and where each cell leads, the
 * column editor, the wish list in the personal centre, and logout. The before-method empties the
 * static article lists and the Article and User tables of the default Realm, so a test begins with
 * no stored user or saved columns; it also keeps the server's store so a test can edit banners,
 * sections and columns before a screen fetches them. Small helpers find fragments by tag, read the
 * home grid's cells, list row texts of a RecyclerView and tap a personal-centre row by title.
 * These helpers read only the views laid out at the time of the call.
 */
package cn.brilelix.partybuild.start;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.MainActivity_;
import cn.brilelix.partybuild.activity.WebViewActivity_;
import cn.brilelix.partybuild.activity.education.EducationInfoActivity_;
import cn.brilelix.partybuild.activity.home.ColumnActivity_;
import cn.brilelix.partybuild.activity.login.LoginActivity_;
import cn.brilelix.partybuild.activity.organlife.OrganLifeActivityNew_;
import cn.brilelix.partybuild.activity.voluntaryservice.wish.MyWishActivity_;
import cn.brilelix.partybuild.admin.activity.organlife.SysOrganLifeActivityNew_;
import cn.brilelix.partybuild.admin.fragment.center.SysUserHomeFragment;
import cn.brilelix.partybuild.data.User;
import cn.brilelix.partybuild.data.home.Article;
import cn.brilelix.partybuild.data.server.UserServer;
import cn.brilelix.partybuild.fragment.home.HomeFragment;
import cn.brilelix.partybuild.fragment.personal.UserHomeFragment;
import cn.brilelix.partybuild.util.Prefs_;
import cn.brilelix.partybuild.view.FocusEditView;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Login, the member and admin tabs (the gift), the home grid and its routes, the editor, my wishes, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1200dp")
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The stub server's store, which tests edit before login so the screens fetch the changed
     * data.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Tests.server().store();
        // Article's selected and unselected lists are static, so they are cleared here along with
        // the Realm tables.
        Article.selectedArticleList.clear();
        Article.unselectedArticleList.clear();
        Realm realm = Realm.getDefaultInstance();
        // Deletes every Article and User row in one transaction, so no stored user or saved column
        // order carries over from an earlier test.
        realm.executeTransaction(r -> {
            r.delete(Article.class);
            r.delete(User.class);
        });
        // The instance opened by getDefaultInstance is closed once the transaction has run.
        realm.close();
    }

    /**
     * setup takes the activity through create, start and resume before it is returned.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Returns right after the click without waiting, so callers wait for the toast or for
     * isFinishing themselves.
     */
    private LoginActivity_ login(String name, String password) {
        LoginActivity_ login = start(LoginActivity_.class, new Intent(app, LoginActivity_.class));
        ((FocusEditView) login.findViewById(R.id.loginName)).setText(name);
        ((FocusEditView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /**
     * Reads the user through UserServer's Realm query and closes that Realm before returning.
     */
    private static User storedUser() {
        UserServer server = new UserServer();
        User user = server.queryUserFromRealm();
        server.closeRealm();
        return user;
    }

    private static boolean shown(FragmentActivity a, String tag) {
        // A fragment counts as shown only when it exists under the tag and is visible, so a tab
        // that stays added but hidden does not count.
        return a.getSupportFragmentManager().findFragmentByTag(tag) != null && a.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    private static View view(FragmentActivity a, String tag) {
        // Needs a fragment under the tag: if none exists, findFragmentByTag gives null and getView
        // throws a NullPointerException.
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The cells of the grid (its horizontal list) as now shown by a home page's view. */
    private static List<View> cells(View homePage) {
        List<View> cells = new ArrayList<>();
        RecyclerView home = homePage.findViewById(R.id.xrecycleview);
        // Walks every laid-out home row; rows without a horizontal recy list are skipped by the
        // null check in the inner loop's condition.
        for (int i = 0; i < home.getChildCount(); i++) {
            RecyclerView recy = home.getChildAt(i).findViewById(R.id.recy);
            for (int j = 0; recy != null && j < recy.getChildCount(); j++) {
                // Inside a recy list only children with a name view are kept as cells.
                if (recy.getChildAt(j).findViewById(R.id.name) != null) cells.add(recy.getChildAt(j));
            }
        }
        return cells;
    }

    private static List<View> grid(FragmentActivity main) throws InterruptedException {
        // Waits for at least one cell on the home fragment, then reads the cells again for the
        // caller.
        Tests.idleUntil(() -> !cells(view(main, HomeFragment.TAG)).isEmpty());
        return cells(view(main, HomeFragment.TAG));
    }

    private static List<String> names(List<View> cells) {
        List<String> names = new ArrayList<>();
        for (View cell : cells) names.add(((TextView) cell.findViewById(R.id.name)).getText().toString());
        return names;
    }

    private static View cell(List<View> cells, String name) {
        // Takes the first cell with that name; an absent name gives index -1 and get throws.
        return cells.get(names(cells).indexOf(name));
    }

    private static List<String> rows(View root, int id) {
        RecyclerView list = root.findViewById(R.id.xrecycleview);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // Rows without the id are left out, so the list holds only texts that exist.
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    /** Taps the row of a personal centre's options that shows this title. */
    private static void tapRow(View centre, String title) {
        RecyclerView list = centre.findViewById(R.id.xrecycleview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.item_user_home_title);
            // Every row with the title is clicked, not just the first.
            if (t != null && t.getText().toString().equals(title)) list.getChildAt(i).performClick();
        }
    }

    @Test
    public void aMemberLogsInAndGetsTheMemberTabs() throws Exception {
        LoginActivity_ login = login("lisi", "123456");
        Tests.idleUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("李四", storedUser().getPersonName());
        // The login saves the server's session cookie in the preferences.
        assertTrue(new Prefs_(app).cookies().get().startsWith("JSESSIONID="));

        MainActivity_ main = start(MainActivity_.class, next);
        // Opening the main screen as a member shows the gift dialog, which greets the stored
        // member by name.
        AlertDialog gift = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) gift.findViewById(R.id.main_dialog_tips)).getText().toString().startsWith("亲爱的李四同志"));
        gift.findViewById(R.id.gift_close).performClick();
        assertFalse(gift.isShowing());
        // A member gets the normal tab bar and not the system one; the admin test checks the
        // reverse.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_normal_layout_parent).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tab_sys_layout).getVisibility());
        // Eight cells: seven columns followed by 全部, which the editor test shows opens the column
        // editor.
        assertEquals(asList("组织生活", "志愿服务", "党建地图", "入党纪念", "党建资讯", "结对帮扶", "走访联系", "全部"), names(grid(main)));

        main.findViewById(R.id.tab_sign).performClick();
        // SignFragment is looked up by its literal tag, and switching tabs hides the home
        // fragment.
        Tests.idleUntil(() -> shown(main, "SignFragment"));
        assertFalse(shown(main, HomeFragment.TAG));
        main.findViewById(R.id.tab_user).performClick();
        Tests.idleUntil(() -> shown(main, UserHomeFragment.TAG) && rows(view(main, UserHomeFragment.TAG), R.id.item_user_home_title).contains("退出登录"));
    }

    @Test
    public void anAdminLogsInAndGetsTheAdminTabs() throws Exception {
        LoginActivity_ login = login("admin", "admin123");
        Tests.idleUntil(login::isFinishing);
        // The admin account is stored with user type PartyMemberSystem and gets the system tab
        // bar.
        assertEquals("PartyMemberSystem", storedUser().getUserType());
        MainActivity_ main = start(MainActivity_.class, shadowOf(login).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_sys_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tab_normal_layout_parent).getVisibility());
        // The admin's home grid also shows eight cells.
        assertEquals(8, grid(main).size());

        main.findViewById(R.id.tab_sys_user).performClick();
        Tests.idleUntil(() -> shown(main, SysUserHomeFragment.TAG) && !rows(view(main, SysUserHomeFragment.TAG), R.id.item_user_home_title).isEmpty());
        assertEquals(asList("组织信息管理", "基本信息", "待审核", "签到表", "修改密码", "设置", "退出登录"),
                rows(view(main, SysUserHomeFragment.TAG), R.id.item_user_home_title));
        assertFalse(shown(main, HomeFragment.TAG));
        // Logout is tried with its endpoint failing and the server-error message is expected.
        Tests.failWhileDown(() -> tapRow(view(main, SysUserHomeFragment.TAG), "退出登录"), "服务器异常，请稍后再试", "mobile/uc/logOut");
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        // An empty password is refused with the prompt to enter both name and password.
        LoginActivity_ empty = login("zhangsan", "");
        Tests.idleUntil(() -> "请输入用户名和密码".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity_ wrong = login("zhangsan", "654321");
        Tests.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused attempt finishes the login screen, starts another screen or stores a
        // user.
        assertFalse(wrong.isFinishing() || empty.isFinishing());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertNull(storedUser());
    }

    /** A title with no screen opens its page. Also the reply with the grid as its only section: today's notices go after it. */
    @Test
    public void aColumnOpensItsScreenForMembersAndAdmins() throws Exception {
        // Banners 1 to 3 and the three listed sections are deleted before login, so the home reply
        // carries the grid as its only section.
        for (long id : new long[]{1, 2, 3}) store.delete("banners", id);
        for (long id : new long[]{9828720, 9828721, 10496728}) store.delete("sections", id);
        // One JsonObject is reused: columns 26 and 28 are marked checked, and after the flag is
        // set to false, columns 7 and 6 are unchecked.
        JsonObject checked = new JsonObject();
        checked.addProperty("checked", true);
        store.update("columns", 26, checked);
        store.update("columns", 28, checked);
        checked.addProperty("checked", false);
        store.update("columns", 7, checked);
        store.update("columns", 6, checked);
        Tests.login("zhangsan", "123456");
        MainActivity_ main = start(MainActivity_.class, new Intent(app, MainActivity_.class));
        cell(grid(main), "组织生活").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(OrganLifeActivityNew_.class.getName(), open.getComponent().getClassName());
        assertEquals("组织生活", open.getStringExtra("_title"));
        // 预约党代表 opens the web viewer on its column page, whose URL ends in /page/columns/26.html.
        cell(grid(main), "预约党代表").performClick();
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("_url").endsWith("/page/columns/26.html"));
        cell(grid(main), "教育培训").performClick();
        assertEquals(EducationInfoActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        RecyclerView home = view(main, HomeFragment.TAG).findViewById(R.id.xrecycleview);
        // Waits until row 1 of the home list holds the notices; the next check confirms that row
        // 0, the grid, has no notice text.
        Tests.idleUntil(() -> home.getChildCount() > 1 && home.getChildAt(1).findViewById(R.id.item_home_notice_text) != null);
        assertNull(home.getChildAt(0).findViewById(R.id.item_home_notice_text));

        // Logging in as admin in the same test replaces the stored user, and the same cell then
        // opens the admin organisation life screen.
        Tests.login("admin", "admin123");
        MainActivity_ admin = start(MainActivity_.class, new Intent(app, MainActivity_.class));
        cell(grid(admin), "组织生活").performClick();
        assertEquals(SysOrganLifeActivityNew_.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEditorsChangeShowsOnTheHomeGrid() throws Exception {
        Tests.login("zhangsan", "123456");
        MainActivity_ main = start(MainActivity_.class, new Intent(app, MainActivity_.class));
        cell(grid(main), "全部").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ColumnActivity_.class.getName(), open.getComponent().getClassName());

        ColumnActivity_ editor = start(ColumnActivity_.class, open);
        RecyclerView selected = editor.findViewById(R.id.selected), unselected = editor.findViewById(R.id.unselected);
        // The editor starts with seven selected columns, the home maximum.
        Tests.idleUntil(() -> selected.getChildCount() == 7);
        // Edit mode changes the button text to 完成 and shows delete marks on the selected cells.
        editor.findViewById(R.id.edit).performClick();
        assertEquals("完成", ((TextView) editor.findViewById(R.id.edit)).getText().toString());
        Tests.idleUntil(() -> selected.getChildAt(0).findViewById(R.id.del_label).getVisibility() == View.VISIBLE);
        // In edit mode a tap on a selected cell removes it, leaving six.
        selected.getChildAt(0).performClick();
        Tests.idleUntil(() -> selected.getChildCount() == 6);
        List<View> more = new ArrayList<>();
        for (int i = 0; i < unselected.getChildCount(); i++) more.add(unselected.getChildAt(i));
        // The first add brings the selection back to seven; the second is refused with the
        // seven-column limit toast.
        cell(more, "党建指导员").performClick();
        cell(more, "红色繁星").performClick();
        Tests.idleUntil(() -> "首页最多显示7个栏目".equals(ShadowToast.getTextOfLatestToast()));
        editor.finish();

        ((XRecyclerView) view(main, HomeFragment.TAG).findViewById(R.id.xrecycleview)).refresh();
        Tests.idleUntil(() -> names(cells(view(main, HomeFragment.TAG))).equals(asList("志愿服务", "党建地图", "入党纪念", "党建资讯", "结对帮扶", "走访联系", "党建指导员", "全部")));
    }

    @Test
    public void aMemberOpensMyWishesFromThePersonalCentre() throws Exception {
        Tests.login("zhangsan", "123456");
        MainActivity_ main = start(MainActivity_.class, new Intent(app, MainActivity_.class));
        main.findViewById(R.id.tab_user).performClick();
        Tests.idleUntil(() -> shown(main, UserHomeFragment.TAG) && rows(view(main, UserHomeFragment.TAG), R.id.item_user_home_title).contains("我的心愿"));
        // The wish screen is opened from the personal-centre row titled 我的心愿.
        tapRow(view(main, UserHomeFragment.TAG), "我的心愿");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWishActivity_.class.getName(), open.getComponent().getClassName());
        MyWishActivity_ wishes = start(MyWishActivity_.class, open);
        // Wish texts are read from the content views of the wish screen's list.
        Tests.idleUntil(() -> rows(wishes.getWindow().getDecorView(), R.id.content).contains("帮独居老人修理电视机"));
    }

    @Test
    public void logoutReturnsToLoginAndForgetsTheUser() throws Exception {
        Tests.login("zhangsan", "123456");
        MainActivity_ main = start(MainActivity_.class, new Intent(app, MainActivity_.class));
        main.findViewById(R.id.tab_user).performClick();
        Tests.idleUntil(() -> shown(main, UserHomeFragment.TAG) && rows(view(main, UserHomeFragment.TAG), R.id.item_user_home_title).contains("退出登录"));
        // The first logout fails with the endpoint down and the main screen stays open; the second
        // tap finishes it and opens login.
        Tests.failWhileDown(() -> tapRow(view(main, UserHomeFragment.TAG), "退出登录"), "服务器异常，请稍后再试", "mobile/uc/logOut");
        tapRow(view(main, UserHomeFragment.TAG), "退出登录");
        Tests.idleUntil(main::isFinishing);
        assertEquals(LoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After logout no user is left in Realm.
        assertNull(storedUser());
    }
}

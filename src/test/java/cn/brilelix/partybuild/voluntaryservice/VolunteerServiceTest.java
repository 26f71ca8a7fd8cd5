/*
 * Drives the volunteer-service screens under Robolectric against the test server. Each test calls
 * Tests.server and Tests.login, opens screens with start, waits with Tests.idleUntil for loaded
 * texts to appear, then checks the shown texts, the intents the screens started and the records in
 * server.store(). Views supplies the text and row lookups, and the helpers below filter texts,
 * check their order and read a row's state icon. Robolectric only records the activities a screen
 * starts and does not launch them, so tests that cross screens start the next screen by hand from
 * the recorded intent, or feed a result intent back.
 */
package cn.brilelix.partybuild.voluntaryservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.num;
import static stubserver.Store.str;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.voluntaryservice.ApplyVoluActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.MoreVoluInfoActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.ReleaseMicroAspirationActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.ServiceExpertiseActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.VoluServiceActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.action.MicroActionActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.action.MyActionActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.love.LoveListActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.wish.FinishWishActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.wish.MicroWishActivity_;
import cn.brilelix.partybuild.activity.voluntaryservice.wish.MyWishActivity_;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PartyServer;

/** Volunteer service against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class VolunteerServiceTest {

    /**
     * setClass changes the given intent itself, so an intent taken from getNextStartedActivity can
     * be passed in as it is. setup runs create, start, postCreate, resume and visible, so the
     * screen is laid out and ready for clicks. The controller is returned so a test can drive
     * later lifecycle steps, as the wish test does with restart.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    /**
     * Empty strings, such as those of TextViews that show no text, are dropped so order checks
     * only see visible content.
     */
    private static List<String> shown(View root) {
        return Views.texts(root).stream().filter(t -> !t.isEmpty()).collect(Collectors.toList());
    }

    /** The texts are shown, in this order (others may come between). */
    private static void assertShowsInOrder(View root, String... texts) {
        List<String> shown = shown(root);
        // at is where the next search starts. Example: with shown [A, X, B, A] and texts (A, B,
        // A), A is found at 0 and at becomes 1; B is at index 1 of [X, B, A] and at becomes 3; A
        // is at index 0 of [A]. The check passes. The texts (B, X) would fail, because X never
        // follows B.
        int at = 0;
        for (String text : texts) {
            // Searching only the tail from at makes the order strict and lets a repeated text,
            // such as a rank number, match a later occurrence.
            int i = shown.subList(at, shown.size()).indexOf(text);
            assertTrue(text + " in " + shown, i >= 0);
            at += i + 1;
        }
    }

    /**
     * Views.row needs the title to be on screen, or it fails on a null view. The returned value is
     * the resource id the ImageView's drawable was created from, which is compared with
     * R.drawable.claim_no, claim_has or claim_finish.
     */
    private static int stateOf(View root, String title) {
        return shadowOf(((ImageView) Views.row(root, title).findViewById(R.id.state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsTheLoadedFigures() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
        VoluServiceActivity_ home = start(VoluServiceActivity_.class, new Intent().putExtra("_title", "志愿服务")).get();
        View list = home.findViewById(R.id.xrecycleview);
        // Both texts must be present before the checks, so the order assertions do not run against
        // a partly filled list.
        Tests.idleUntil(() -> Views.text(list, "收到微心愿3个") != null && Views.text(list, "发起志愿活动") != null);
        assertShowsInOrder(list, "医疗卫生,文化教育", "志愿者 张三", "我参加的活动");
        assertShowsInOrder(list, "志愿活动", "共5项", "更多", "义诊进社区");
        assertShowsInOrder(list, "发起志愿活动", "共2项", "义诊进社区");
        assertNotNull(Views.text(list, "社区环境整治"));
        // The 更多 link must open the paged list with the activities URL as the url extra, which
        // filtersNarrowTheActivities starts directly.
        Views.text(list, "更多").performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreVoluInfoActivity_.class.getName(), more.getComponent().getClassName());
        assertEquals("http://partybuild.example/mobile/volActivity/getVolActivityPage", more.getStringExtra("url"));
        // The whole row is clicked, not its title, because the click handler sits on the
        // RecyclerView child.
        Views.row(list, "发起志愿活动").performClick();
        assertEquals(MicroActionActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filtersNarrowTheActivities() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
        MoreVoluInfoActivity_ more = start(MoreVoluInfoActivity_.class, new Intent()
                .putExtra("url", "http://partybuild.example/mobile/volActivity/getVolActivityPage").putExtra("title", "志愿活动")).get();
        View list = more.findViewById(R.id.xrecycleview);
        // The unfiltered first page must show 关爱空巢老人 before filtering, so that its later absence
        // proves the keyword took effect.
        Tests.idleUntil(() -> Views.text(list, "关爱空巢老人") != null);
        ((EditText) more.findViewById(R.id.layout_volunteer_more_edittext)).setText("社区");
        more.findViewById(R.id.layout_volunteer_more_button).performClick();
        // Waiting for the old row to go and a matching row to appear covers the time between the
        // click and the new page replacing the old one.
        Tests.idleUntil(() -> Views.text(list, "关爱空巢老人") == null && Views.text(list, "义诊进社区") != null);
        assertNotNull(Views.text(list, "社区环境整治"));

        // The state selector opens a popup window, whose content is searched rather than the
        // activity's views.
        more.findViewById(R.id.rec_state).performClick();
        Tests.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The options inside the popup fill in after it opens, so the test waits for the option
        // before clicking its row.
        Tests.idleUntil(() -> Views.text(options, "已结束") != null);
        Views.row(options, "已结束").performClick();
        Tests.idleUntil(() -> Views.text(list, "义诊进社区") == null && Views.text(list, "社区环境整治") != null);
        // The chosen option's label must replace the selector's text.
        assertEquals("已结束", ((TextView) more.findViewById(R.id.rec_state)).getText().toString());
        assertShowsInOrder(list, "社区环境整治", "服务地点:东城社区各小区", "环境保护");
        Views.row(list, "社区环境整治").performClick();
        // A row opens its detail page through the _url extra, built from the activity's id.
        assertEquals("http://partybuild.example/page/volActivities/1.html", shadowOf(more).getNextStartedActivity().getStringExtra("_url"));
    }

    @Test
    public void appliesWithTheChosenExpertise() throws Exception {
        // The server is kept so the stored volunteer record can be read after submitting.
        PartyServer server = Tests.server();
        Tests.login("lisi", "123456");
        ApplyVoluActivity_ apply = start(ApplyVoluActivity_.class, new Intent()).get();
        apply.findViewById(R.id.service).performClick();
        // The started intent is recorded together with its request code. receiveResult later
        // matches the reply to this request by that same intent.
        ShadowActivity.IntentForResult picking = shadowOf(apply).getNextStartedActivityForResult();
        ServiceExpertiseActivity_ picker = start(ServiceExpertiseActivity_.class, picking.intent).get();
        View list = picker.findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> Views.text(list, "环境保护") != null);
        Views.row(list, "医疗卫生").performClick();
        Views.row(list, "环境保护").performClick();
        // Confirming through the menu item sets the picker's result intent, which is then handed
        // back to the apply screen by hand.
        shadowOf(picker).clickMenuItem(R.id.service_expertise_confirm);
        shadowOf(apply).receiveResult(picking.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("医疗卫生,环境保护", ((TextView) apply.findViewById(R.id.result)).getText().toString());

        ((EditText) apply.findViewById(R.id.time)).setText("周末全天");
        apply.findViewById(R.id.submit).performClick();
        Tests.idleUntil(apply::isFinishing);
        // The lookup relies on lisi being party member 2 in the server's data.
        JsonObject row = server.store().first("volunteers", v -> num(v, "partyMemberId") == 2);
        assertEquals("YLWS,HJBH", str(row, "volServiceSpeCode"));
        assertEquals("周末全天", str(row, "volTime"));
        // A new application is stored unapproved.
        assertEquals(0, num(row, "isApprove"));
    }

    @Test
    public void refusesAnApplicationWithoutServicePeriod() throws Exception {
        PartyServer server = Tests.server();
        Tests.login("lisi", "123456");
        ApplyVoluActivity_ apply = start(ApplyVoluActivity_.class, new Intent()).get();
        // Submitting with the service-time field left empty must stop at the toast: the screen
        // stays open and no volunteer record is written.
        apply.findViewById(R.id.submit).performClick();
        Tests.idleUntil(() -> "请输入服务时段!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
        assertNull(server.store().first("volunteers", v -> num(v, "partyMemberId") == 2));
    }

    @Test
    public void eachRankingListsItsRowsInOrder() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
        LoveListActivity_ love = start(LoveListActivity_.class, new Intent()).get();
        ViewPager pager = love.findViewById(R.id.viewPager);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        // The five ranking tabs are served by one FragmentStatePagerAdapter.
        assertEquals(5, pages.getCount());
        String[] loaded = {"12小时", "1次", "3个", "2个", "5"};
        // Each page loads on its own, so the wait holds until every page shows the marker text
        // from its data (index 0 expects 12小时, index 4 expects 5).
        Tests.idleUntil(() -> {
            for (int i = 0; i < loaded.length; i++) if (!shown(pages.getItem(i).getView()).contains(loaded[i])) return false;
            return true;
        });
        // my rank first, then the volunteers by service hours
        assertShowsInOrder(pages.getItem(0).getView(), "2", "张三", "6小时",
                "1", "赵敏", "12小时", "2", "张三", "6小时", "3", "王五", "3小时", "4", "钱书记", "2小时");
        // the podium shows second, first, third
        assertShowsInOrder(pages.getItem(1).getView(), "2", "张三", "2次", "1", "赵敏", "3次", "3", "王五", "2次", "4", "钱书记", "1次");
        // The third and fourth pages list names with their counts. The fourth starts with a rank
        // and a name before its rows.
        assertShowsInOrder(pages.getItem(2).getView(), "张三", "1个", "王五", "3个");
        assertShowsInOrder(pages.getItem(3).getView(), "2", "张三", "1个", "王五", "2个", "张三", "1个");
        // The last page only shows numbers, checked in descending order.
        assertShowsInOrder(pages.getItem(4).getView(), "5", "4", "3");
    }

    @Test
    public void aWishIsPublishedClaimedAndFinished() throws Exception {
        PartyServer server = Tests.server();
        String title = "给孤寡老人送米面油";
        Tests.login("lisi", "123456");
        ReleaseMicroAspirationActivity_ release = start(ReleaseMicroAspirationActivity_.class, new Intent()).get();
        ((EditText) release.findViewById(R.id.wish_title)).setText(title);
        ((EditText) release.findViewById(R.id.wish_name)).setText("何大爷");
        ((EditText) release.findViewById(R.id.wish_address)).setText("东城社区5栋");
        release.findViewById(R.id.submit).performClick();
        // Finishing the release screen marks the wish as published before the user's own list is
        // opened.
        Tests.idleUntil(release::isFinishing);
        View mine = start(MyWishActivity_.class, new Intent()).get().findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> Views.text(mine, title) != null);
        // A freshly released wish shows as unfinished and not yet approved, with the entered name
        // after 发布人.
        assertShowsInOrder(Views.row(mine, title), "未完成", "未审核通过", title, "发布人：何大爷");

        JsonObject wish = server.store().first("microWishes", w -> str(w, "wishTitle").equals(title));
        wish.addProperty("isApprove", 1); // approved in the admin centre (another area)
        // Switching to wangwu claims the wish as a different member from the one who published it.
        Tests.login("wangwu", "123456");
        View wishes = start(MicroWishActivity_.class, new Intent()).get().findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> Views.text(wishes, title) != null);
        // Before the claim, an approved wish shows the claim_no icon.
        assertEquals(R.drawable.claim_no, stateOf(wishes, title));
        Views.row(wishes, title).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Tests.idleUntil(() -> stateOf(wishes, title) == R.drawable.claim_has);
        // 3 is wangwu's member id in the server data.
        assertEquals(3, num(wish, "recMemId"));

        Tests.login("lisi", "123456");
        // The controller is kept so that this same screen can later be brought back to the
        // foreground.
        ActivityController<MyWishActivity_> controller = start(MyWishActivity_.class, new Intent());
        View mine2 = controller.get().findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> Views.text(mine2, title) != null);
        // The finish button sits inside the row, so it is found under the row instead of the whole
        // list.
        Views.row(mine2, title).findViewById(R.id.finish).performClick();
        Intent finishing = shadowOf(controller.get()).getNextStartedActivity();
        // The finish screen is told which wish to finish by the wishId extra, which must equal the
        // stored id.
        assertEquals(num(wish, "id"), finishing.getIntExtra("wishId", 0));
        FinishWishActivity_ finish = start(FinishWishActivity_.class, finishing).get();
        ((EditText) finish.findViewById(R.id.finish_content)).setText("米面油已送到老人家中");
        finish.findViewById(R.id.submit).performClick();
        Tests.idleUntil(finish::isFinishing);
        // Returning from the finish screen is imitated by stopping and restarting the kept screen.
        // The wait after it expects the row to show 已完成 without opening the screen anew.
        controller.pause().stop().restart().resume();
        Tests.idleUntil(() -> Views.text(Views.row(mine2, title), "已完成") != null);
        View wishes2 = start(MicroWishActivity_.class, new Intent()).get().findViewById(R.id.xrecycleview);
        // Others see a finished wish with the claim_finish icon.
        Tests.idleUntil(() -> Views.text(wishes2, title) != null && stateOf(wishes2, title) == R.drawable.claim_finish);
    }

    @Test
    public void rules_onlyVolunteersClaimAndOnlyClaimedWishesFinish() throws Exception {
        PartyServer server = Tests.server();
        Tests.login("lisi", "123456");
        // lisi has not applied as a volunteer here, so a claim must be refused.
        View wishes = start(MicroWishActivity_.class, new Intent()).get().findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> Views.text(wishes, "为留守儿童购买一个新书包") != null);
        Views.row(wishes, "为留守儿童购买一个新书包").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Tests.idleUntil(() -> "您还不是志愿者，请先申请成为志愿者".equals(ShadowToast.getTextOfLatestToast()));
        // Wish record 1 is expected to be this wish, and it must stay UnClaim after the refusal.
        assertEquals("UnClaim", str(server.store().get("microWishes", 1), "wishStatus"));

        ActivityController<MyWishActivity_> controller = start(MyWishActivity_.class, new Intent());
        View mine = controller.get().findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> Views.text(mine, "为留守儿童购买一个新书包") != null);
        Views.row(mine, "为留守儿童购买一个新书包").findViewById(R.id.finish).performClick();
        // The finish screen is opened from the intent that the row's finish button started.
        FinishWishActivity_ finish = start(FinishWishActivity_.class, shadowOf(controller.get()).getNextStartedActivity()).get();
        ((EditText) finish.findViewById(R.id.finish_content)).setText("已买好书包");
        finish.findViewById(R.id.submit).performClick();
        // Finishing an unclaimed wish is refused with a toast. The screen stays open and the
        // status stays UnClaim.
        Tests.idleUntil(() -> "心愿尚未被认领".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(finish.isFinishing());
        assertEquals("UnClaim", str(server.store().get("microWishes", 1), "wishStatus"));
    }

    @Test
    public void activitiesIStartedAndJoined() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
        View started = start(MicroActionActivity_.class, new Intent()).get().findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> Views.text(started, "社区环境整治") != null);
        // The started list holds only activities zhangsan initiated, so 关爱空巢老人 must not appear.
        assertShowsInOrder(started, "义诊进社区", "社区环境整治");
        assertNull(Views.text(started, "关爱空巢老人"));
        View joined = start(MyActionActivity_.class, new Intent()).get().findViewById(R.id.xrecycleview);
        Tests.idleUntil(() -> Views.text(joined, "社区环境整治") != null);
        // The joined list shows each activity's place and kind under its title, and 义诊进社区, which
        // zhangsan only started, is absent.
        assertShowsInOrder(joined, "关爱空巢老人", "服务地点:东城社区服务中心", "扶老助残", "社区环境整治");
        assertNull(Views.text(joined, "义诊进社区"));
    }
}

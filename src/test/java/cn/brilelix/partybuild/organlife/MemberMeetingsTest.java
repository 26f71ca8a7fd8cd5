/*
 * Logs in as a member and checks the organisation-life screen's tabbed meeting lists. Page 0 lists
 * all four of the member's meetings in ALL's order, and the other tabs split them up, with tab 1's
 * badge showing its count of 1. A keyword search narrows only the visible tab. A start date picked
 * in the date dialog narrows page 0 to one meeting.
 */
package cn.brilelix.partybuild.organlife;

import static cn.brilelix.partybuild.organlife.Screens.await;
import static cn.brilelix.partybuild.organlife.Screens.pageTitles;
import static cn.brilelix.partybuild.organlife.Screens.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Tests;
import cn.brilelix.partybuild.activity.organlife.OrganLifeActivityNew_;

import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A member's meeting lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MemberMeetingsTest {
    /** Zhangsan's published meetings, latest first. */
    private static final List<String> ALL = asList("学习党章第七章 党的纪律", "主题党日：走访慰问困难党员", "专题组织生活会：对照检查找差距", "年度民主评议党员");

    @Before
    public void login() throws Exception {
        Tests.server();
        Tests.login("zhangsan", "123456");
    }

    /** Each tab lists its meetings; a start date and a keyword narrow the visible tab. */
    @Test
    public void memberSeesTheMeetingsOfTheChosenTab() throws Exception {
        OrganLifeActivityNew_ a = Screens.start(OrganLifeActivityNew_.class, new Intent().putExtra("_title", "组织生活"));
        // Page titles are read from the pager's fragment views, which exist only after the lists
        // load, so they are polled.
        await(ALL, () -> pageTitles(a, 0));
        TabLayout tabs = a.findViewById(R.id.layout_orgalife_tablelayout);
        await(asList("1"), () -> texts(tabs.getTabAt(1).getCustomView(), R.id.layout_organlife_tab_num));
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        // Strip children follow tab order, so clicking child 1 selects tab 1 and fills page 1.
        strip.getChildAt(1).performClick();
        await(asList("学习党章第七章 党的纪律"), () -> pageTitles(a, 1));
        strip.getChildAt(3).performClick();
        await(asList("主题党日：走访慰问困难党员"), () -> pageTitles(a, 3));
        strip.getChildAt(2).performClick();
        await(asList("专题组织生活会：对照检查找差距", "年度民主评议党员"), () -> pageTitles(a, 2));
        // Every row on page 2 must show the 已参加 join label.
        assertEquals(asList("已参加", "已参加"), texts(Screens.page(a, 2), R.id.item_organlife_join_type));

        EditText keyword = a.findViewById(R.id.layout_orgalife_edittext);
        keyword.setText("评议");
        // The search action filters only the tab now shown, page 2, down to the row matching 评议.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(asList("年度民主评议党员"), () -> pageTitles(a, 2));

        strip.getChildAt(0).performClick();
        // Returning to tab 0 and clearing the keyword lets only the date filter apply.
        keyword.setText("");
        a.findViewById(R.id.layout_orgalife_starttime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        LocalDate today = LocalDate.now();
        ((DatePicker) picker.getWindow().getDecorView().findViewWithTag("date")).updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        // The dialog's date picker and confirm button are found by their view tags, not by ids.
        picker.getWindow().getDecorView().findViewWithTag("submit").performClick();
        // With today as the start date, page 0 must keep only this one meeting.
        await(asList("学习党章第七章 党的纪律"), () -> pageTitles(a, 0));
    }
}

/*
 * Covers the mine tab of MainActivity and the data and about screens reached from it. One test
 * clicks each entry on the mine fragment and reads the started intent with opened. Others build
 * the sleep and health chart screens, AboutActivity with its two agreement pages, and
 * ModeSetActivity directly, checking chart data, the left and right chart swap, and the texts and
 * toasts those screens show.
 */
package com.ixsania.shareysleep;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ixsania.shareysleep.activity.AboutActivity;
import com.ixsania.shareysleep.activity.AgreementActivity;
import com.ixsania.shareysleep.activity.HealthDataActivity;
import com.ixsania.shareysleep.activity.MainActivity;
import com.ixsania.shareysleep.activity.MessageNoticeActivity;
import com.ixsania.shareysleep.activity.ModeSetActivity;
import com.ixsania.shareysleep.activity.MyAddressActivity;
import com.ixsania.shareysleep.activity.MyCollectionActivity;
import com.ixsania.shareysleep.activity.RecommendPrizeActivity;
import com.ixsania.shareysleep.activity.SearchRecordActivity;
import com.ixsania.shareysleep.activity.SettingActivity;
import com.ixsania.shareysleep.activity.SleepDataActivity;
import com.ixsania.shareysleep.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MineScreensTest extends AppTestBase {

    /**
     * Takes the next started intent off the queue and returns its class name, or null when nothing
     * was started, so every click is checked only against what that click started.
     */
    private static String opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mineTabOpensItsScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup can already have queued an intent (StartTest shows a location permission request),
        // so the queue is cleared before any click is checked.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.llMine).performClick();
        idle(100);
        View mine = ((MineFragment) main.getSupportFragmentManager().findFragmentByTag("three")).requireView();

        mine.findViewById(R.id.iv_head).performClick();
        // Tapping the avatar while not logged in must only raise the login-first toast and start
        // nothing.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(opened(main));

        RecyclerView grid = mine.findViewById(R.id.rv_data_list);
        List<Class<?>> gridScreens = Arrays.<Class<?>>asList(SleepDataActivity.class, MyCollectionActivity.class,
                ModeSetActivity.class, RecommendPrizeActivity.class, AboutActivity.class);
        // The grid must lay out all five cells, and cell i must open gridScreens.get(i).
        assertEquals(5, grid.getChildCount());
        for (int i = 0; i < 5; i++) {
            grid.getChildAt(i).performClick();
            assertEquals(gridScreens.get(i).getName(), opened(main));
        }
        int[] icons = {R.id.iv_message, R.id.iv_setting, R.id.iv_address, R.id.iv_record};
        Class<?>[] iconScreens = {MessageNoticeActivity.class, SettingActivity.class, MyAddressActivity.class,
                SearchRecordActivity.class};
        for (int i = 0; i < icons.length; i++) {
            mine.findViewById(icons[i]).performClick();
            assertEquals(iconScreens[i].getName(), opened(main));
        }
        // The banner's tv_view is looked up inside the banner view, and tapping it opens the
        // health data screen.
        mine.findViewById(R.id.banner).findViewById(R.id.tv_view).performClick();
        assertEquals(HealthDataActivity.class.getName(), opened(main));
    }

    /**
     * Requires two data sets of six entries each and compares the first set's Y values exactly
     * (delta 0). The X formatter is asked for positions 0..6 and must give seven weekday labels,
     * Monday first, so the axis spans one more position than the data.
     */
    private static void assertWeekChart(LineChart chart, float[] first) {
        LineData data = chart.getData();
        assertEquals(2, data.getDataSetCount());
        for (ILineDataSet set : data.getDataSets()) assertEquals(6, set.getEntryCount());
        for (int i = 0; i < 6; i++) assertEquals(first[i], data.getDataSets().get(0).getEntryForIndex(i).getY(), 0f);
        StringBuilder labels = new StringBuilder();
        for (int x = 0; x < 7; x++) labels.append(chart.getXAxis().getValueFormatter().getAxisLabel(x, chart.getXAxis()));
        assertEquals("一二三四五六日", labels.toString());
    }

    @Test
    public void sleepAndHealthDataDrawTheirWeekAndSwapCharts() {
        SleepDataActivity sleep = Robolectric.buildActivity(SleepDataActivity.class).setup().get();
        LineChart first = sleep.findViewById(R.id.line_chart), second = sleep.findViewById(R.id.line_chart2);
        assertWeekChart(first, new float[]{350, 300, 480, 455, 390, 210});
        assertWeekChart(second, new float[]{350, 300, 480, 455, 390, 210});
        // After the settle time the first chart sits at translation 0 and the second is parked
        // 1500 px to the right; tv_right moves them to -1500 and 0, and tv_left restores them.
        idle(300);
        assertEquals(0f, first.getTranslationX(), 0f);
        assertEquals(1500f, second.getTranslationX(), 0f);
        sleep.findViewById(R.id.tv_right).performClick();
        idle(300);
        assertEquals(-1500f, first.getTranslationX(), 0f);
        assertEquals(0f, second.getTranslationX(), 0f);
        sleep.findViewById(R.id.tv_left).performClick();
        idle(300);
        assertEquals(0f, first.getTranslationX(), 0f);
        assertEquals(1500f, second.getTranslationX(), 0f);

        // The health screen reuses the weekly chart layout with its own six values.
        HealthDataActivity health = Robolectric.buildActivity(HealthDataActivity.class).setup().get();
        assertEquals("健康档案", text(health, R.id.tv_title));
        assertWeekChart(health.findViewById(R.id.line_chart), new float[]{95, 70, 64, 100, 55, 68});
    }

    @Test
    public void aboutShowsVersionAndAgreementsAndModeSetConfirms() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("v1.0.0", text(about, R.id.tv_version));
        // rows[i] pairs with texts[i], user agreement then privacy policy; each click starts
        // AgreementActivity, which must show that pair's title and body resources.
        int[] rows = {R.id.rl_user, R.id.rl_personal};
        int[][] texts = {{R.string.agreement_user_title, R.string.agreement_user_content},
                {R.string.agreement_privacy_title, R.string.agreement_privacy_content}};
        for (int i = 0; i < 2; i++) {
            about.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(about).getNextStartedActivity();
            assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
            AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
            assertEquals(about.getString(texts[i][0]), text(agreement, R.id.tv_title));
            assertEquals(about.getString(texts[i][1]), text(agreement, R.id.tv_agreement_content));
        }

        ModeSetActivity modeSet = Robolectric.buildActivity(ModeSetActivity.class).setup().get();
        assertEquals("模式设置", text(modeSet, R.id.tv_title));
        // Pressing btn_exit on the mode screen must confirm with the set-successfully toast.
        modeSet.findViewById(R.id.btn_exit).performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }
}

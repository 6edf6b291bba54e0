/*
 * Drives the knowledge tab of MainActivity and the screens it leads to under Robolectric,
 * asserting the texts, list rows and intents each one produces. Helpers build MainActivity on a
 * chosen inner tab, then open follows each click by taking the activity's next started intent,
 * checking its target class and building that activity from the same intent, so extras reach the
 * new screen. rowTexts binds every adapter position itself, while field reads private state of
 * TimeSettingActivity by reflection so the tests can check the weekday bits and wheel values
 * directly.
 */
package com.ixsania.shareysleep;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixsania.shareysleep.activity.AddIntellectActivity;
import com.ixsania.shareysleep.activity.ArticleActivity;
import com.ixsania.shareysleep.activity.DeviceListActivity;
import com.ixsania.shareysleep.activity.EffectiveTimeActivity;
import com.ixsania.shareysleep.activity.HotActivity;
import com.ixsania.shareysleep.activity.MainActivity;
import com.ixsania.shareysleep.activity.ModelListActivity;
import com.ixsania.shareysleep.activity.NewIntellectActivity;
import com.ixsania.shareysleep.activity.ProductWikiActivity;
import com.ixsania.shareysleep.activity.SceneDetailActivity;
import com.ixsania.shareysleep.activity.TimeSettingActivity;
import com.ixsania.shareysleep.activity.VideoListActivity;
import com.ixsania.shareysleep.fragment.AddFragment;
import com.ixsania.shareysleep.fragment.ArticleFragment;
import com.ixsania.shareysleep.fragment.SceneFragment;
import com.wx.wheelview.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test builds its own activities, so the only state shared between them is the granted
 * permission set up before each run.
 */
public class KnowledgeFlowTest extends AppTestBase {
    @Before
    public void grantLocation() {
        // Granting both location permissions up front stops MainActivity from starting a
        // permission request during setup. StartTest shows that request arriving as the first
        // started intent, and it would otherwise be what open takes instead of the screen under
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * Inner tab 1 hosts SceneFragment, whose empty hint must be visible and carry the no-scene
     * text.
     */
    @Test
    public void sceneTabShowsEmptyHintAndDetailListsSixDevices() {
        MainActivity main = knowledgeTab(1);
        View scene = fragment(main, SceneFragment.class).requireView();
        assertEquals(View.VISIBLE, scene.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("暂无场景", text(scene, R.id.tv_empty));
        // SceneDetailActivity is built with no intent, so the six device rows must come from the
        // activity itself and not from any extras.
        SceneDetailActivity detail = Robolectric.buildActivity(SceneDetailActivity.class).setup().get();
        assertEquals(Arrays.asList("智能电视", "智能变频空调", "扫地机器人", "空气净化器", "网络摄像头", "防盗门锁"),
                rowTexts(detail.findViewById(R.id.rv_device), R.id.tv_title));
    }

    /**
     * Walks the add-device path from the add tab through device list, model list and new-intellect
     * screen down to time setting, checking each hop's intent and the data handed along.
     */
    @Test
    public void addTabLeadsThroughDeviceModelAndNewIntellectToTimeSetting() {
        MainActivity main = knowledgeTab(2);
        fragment(main, AddFragment.class).requireView().findViewById(R.id.tv_add).performClick();
        AddIntellectActivity add = open(main, AddIntellectActivity.class);
        assertEquals("添加智能设备", text(add, R.id.tv_title));
        add.findViewById(R.id.intellect_device).performClick();

        DeviceListActivity devices = open(add, DeviceListActivity.class);
        RecyclerView deviceRows = devices.findViewById(R.id.rv_device);
        assertEquals(Arrays.asList("智慧云床垫", "智能变频空调", "智能窗帘"), rowTexts(deviceRows, R.id.tv_deviceName));
        // Row 0 is the first device, and the model screen's title must repeat that device's name,
        // so the choice is carried in the intent.
        deviceRows.findViewHolderForAdapterPosition(0).itemView.performClick();

        ModelListActivity models = open(devices, ModelListActivity.class);
        assertEquals("智慧云床垫", text(models, R.id.tv_title));
        RecyclerView modelRows = models.findViewById(R.id.rv_model);
        assertEquals(Arrays.asList("一键放平", "起床模式", "牵引模式（左）", "牵引模式（右）", "观影模式", "瑜伽模式", "睡眠模式"),
                rowTexts(modelRows, R.id.tv_model_name));
        // Position 4 is the fifth model; the action list on the next screen must hold exactly that
        // model under the device picked at row 0.
        modelRows.findViewHolderForAdapterPosition(4).itemView.performClick();

        NewIntellectActivity intellect = open(models, NewIntellectActivity.class);
        RecyclerView action = intellect.findViewById(R.id.rv_action);
        assertEquals(Arrays.asList("观影模式"), rowTexts(action, R.id.tv_model_name));
        assertEquals(Arrays.asList("智慧云床垫"), rowTexts(action, R.id.tv_deviceName));
        // Each press of tv_change flips the execution mode, so two presses must give the automatic
        // label and then the manual one.
        intellect.findViewById(R.id.tv_change).performClick();
        assertEquals("自动", text(intellect, R.id.tv_exec_way));
        intellect.findViewById(R.id.tv_change).performClick();
        assertEquals("手动", text(intellect, R.id.tv_exec_way));
        intellect.findViewById(R.id.rl_time_set).performClick();
        // peek leaves the intent queued, so open on the next line can still take it; the request
        // code 1000 shows the screen was started for a result.
        assertEquals(1000, shadowOf(intellect).peekNextStartedActivityForResult().requestCode);

        EffectiveTimeActivity effective = open(intellect, EffectiveTimeActivity.class);
        assertEquals("生效时间", text(effective, R.id.tv_title));
        effective.findViewById(R.id.rl_time_setting).performClick();
        TimeSettingActivity time = open(effective, TimeSettingActivity.class);
        assertEquals("时间设置", text(time, R.id.tv_title));
    }

    /**
     * Checks weekday toggling against the private weeksByte bitmask, the hour and minute wheels,
     * and the duration dialog.
     */
    @Test
    public void timeSettingTogglesWeekdaysAndReportsWheelsAndDuration() throws Exception {
        TimeSettingActivity time = Robolectric.buildActivity(TimeSettingActivity.class).setup().get();
        int[] days = {R.id.tv_sunday, R.id.tv_monday, R.id.tv_tuesday, R.id.tv_wednesday,
                R.id.tv_thursday, R.id.tv_friday, R.id.tv_saturday};
        // days[bit] lines up with bit number: bit 0 is Sunday and bit 6 is Saturday, so each click
        // must flip exactly that bit and the day's look.
        for (int bit = 0; bit < 7; bit++) {
            TextView day = time.findViewById(days[bit]);
            // weeksByte is read again on every pass because each click changes it; the shift and
            // mask pick out this day's bit.
            boolean on = (field(time, "weeksByte", Integer.class) >> bit & 1) == 1;
            assertDay(day, on);
            day.performClick();
            assertEquals(!on, (field(time, "weeksByte", Integer.class) >> bit & 1) == 1);
            assertDay(day, !on);
        }
        // Every bit 0..6 was flipped once, so the end value is the start value XOR 0x7F; 0x7E here
        // means the start value was 0x01, with only Sunday selected.
        assertEquals(0x7E, (int) field(time, "weeksByte", Integer.class));

        WheelView<?> hours = time.findViewById(R.id.wv_hour);
        WheelView<?> minutes = time.findViewById(R.id.wv_minute);
        // Clicking wheel position 7 must store the two-digit string "07", so single-digit hours
        // are zero-padded.
        hours.performItemClick(null, 7, 7);
        minutes.performItemClick(null, 45, 45);
        assertEquals("07", field(time, "hour", String.class));
        assertEquals("45", field(time, "minute", String.class));

        time.findViewById(R.id.ll_duration).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        View root = picker.getWindow().getDecorView();
        // The dialog's views are not reachable by id here, so the tree is searched for the first
        // NumberPicker and for the TextView with the confirm text; value 1 must yield the one-hour
        // label.
        find(root, NumberPicker.class, null).setValue(1);
        find(root, TextView.class, "确定").performClick();
        assertEquals("一个小时", text(time, R.id.tv_duration));
    }

    /**
     * Each of the four article-tab entries must start its own screen. open takes the intent before
     * the next click, so every entry is checked only against the screen it starts.
     */
    @Test
    public void articleTabEntriesOpenTheirScreens() {
        MainActivity main = knowledgeTab(0);
        View article = fragment(main, ArticleFragment.class).requireView();
        int[] entries = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4};
        Class<?>[] screens = {ArticleActivity.class, VideoListActivity.class, HotActivity.class, ProductWikiActivity.class};
        for (int i = 0; i < 4; i++) {
            article.findViewById(entries[i]).performClick();
            open(main, screens[i].asSubclass(Activity.class));
        }
    }

    /**
     * Builds MainActivity, switches the bottom bar to the knowledge section (fragment tag "two")
     * and clicks inner tab page, where 0 is articles, 1 scenes and 2 add. The idle(0) comes before
     * the tag lookup so the fragment has its view, and idle(500) runs before the caller reads the
     * inner fragment.
     */
    private MainActivity knowledgeTab(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llKnowledge).performClick();
        idle(0);
        View knowledge = main.getSupportFragmentManager().findFragmentByTag("two").requireView();
        ((TabLayout) knowledge.findViewById(R.id.tl_table)).getTabAt(page).view.performClick();
        idle(500);
        return main;
    }

    /**
     * Takes and removes the next started intent, fails if it names another class, and builds the
     * target from that intent. If nothing was started, next is null and the call throws.
     */
    private static <A extends Activity> A open(Activity from, Class<A> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> rowTexts(RecyclerView rows, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(text(row.itemView, id));
        }
        return texts;
    }

    /**
     * A day counts as on only when both its background drawable resource and its text colour
     * match: white for selected, #141414 for unselected.
     */
    private static void assertDay(TextView day, boolean on) {
        int look = on ? R.drawable.shape_date_bg_selected : R.drawable.shape_date_bg_unselect;
        assertEquals(look, shadowOf(day.getBackground()).getCreatedFromResId());
        assertEquals(on ? Color.WHITE : Color.parseColor("#141414"), day.getCurrentTextColor());
    }

    private static <T> T field(Object owner, String name, Class<T> type) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses. A
        // primitive int field comes back boxed, which is why Integer.class works for weeksByte.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return type.cast(f.get(owner));
    }

    /**
     * Depth-first, pre-order search that returns the first view of type whose text equals text, or
     * any such view when text is null, and null when none matches. A non-null text casts the match
     * to TextView, so it must be used only with TextView types.
     */
    private static <V extends View> V find(View view, Class<V> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

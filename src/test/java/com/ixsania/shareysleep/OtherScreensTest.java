/*
 * Opens the remaining standalone screens one by one and checks their titles, fixed list rows, tab
 * titles and the toasts their inactive buttons raise. open builds a screen directly, openFrom
 * follows the intent the previous click started, list asserts a row count on both the adapter and
 * the laid-out children, and says demands exactly one new toast from a click. The tall screen set
 * on the class lets every row be laid out, so getChildAt(i) matches adapter position i.
 */
package com.ixsania.shareysleep;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixsania.shareysleep.activity.ExpertConsultationActivity;
import com.ixsania.shareysleep.activity.FamousDoctorActivity;
import com.ixsania.shareysleep.activity.FamousDoctorDetailActivity;
import com.ixsania.shareysleep.activity.GoodsDetailActivity;
import com.ixsania.shareysleep.activity.HealthClassActivity;
import com.ixsania.shareysleep.activity.HotActivity;
import com.ixsania.shareysleep.activity.HotelDetailActivity;
import com.ixsania.shareysleep.activity.HotelListActivity;
import com.ixsania.shareysleep.activity.MessageNoticeActivity;
import com.ixsania.shareysleep.activity.MyAddressActivity;
import com.ixsania.shareysleep.activity.MyCollectionActivity;
import com.ixsania.shareysleep.activity.OrderRoomActivity;
import com.ixsania.shareysleep.activity.PointsMallActivity;
import com.ixsania.shareysleep.activity.ProblemFeedbackActivity;
import com.ixsania.shareysleep.activity.ProductWikiActivity;
import com.ixsania.shareysleep.activity.QuickQuestionActivity;
import com.ixsania.shareysleep.activity.RapidConsultationActivity;
import com.ixsania.shareysleep.activity.RecommendPrizeActivity;
import com.ixsania.shareysleep.activity.SearchRecordActivity;
import com.ixsania.shareysleep.activity.SleepPlanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 2400dp height gives the lists room to lay out every row; without it list's check that child
 * count equals item count would fail on the longer lists.
 */
@Config(qualifiers = "h2400dp")
public class OtherScreensTest extends AppTestBase {

    /**
     * A null title skips the title check, for screens whose tv_title is not asserted.
     */
    private static <T extends Activity> T open(Class<T> screen, String title) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle(100);
        if (title != null) assertEquals(title, text(activity, R.id.tv_title));
        return activity;
    }

    /**
     * Takes and removes the next started intent, checks it targets screen, and builds screen from
     * it so extras carry over.
     */
    private static <T extends Activity> T openFrom(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle(100);
        return activity;
    }

    /**
     * in may be an Activity or a View. Both the adapter count and the laid-out child count must
     * equal rows, so later getChildAt(i) calls read adapter position i.
     */
    private static RecyclerView list(Object in, int id, int rows) {
        RecyclerView list = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        assertEquals(rows, list.getAdapter().getItemCount());
        assertEquals(rows, list.getChildCount());
        return list;
    }

    /**
     * Comparing the toast count before and after proves this click showed exactly one toast, not
     * that an older toast is still the latest.
     */
    private static void says(View view, String toast) {
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Tab titles are joined with single spaces and the trailing space trimmed, giving e.g. "文章 视频"
     * for a two-tab screen.
     */
    private static String tabs(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.tab_type);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(tabs.getTabAt(i).getText()).append(' ');
        return titles.toString().trim();
    }

    @Test
    public void pointsMallListsGoodsAndOpensTheirDetail() {
        PointsMallActivity mall = open(PointsMallActivity.class, "积分商城");
        assertEquals("全部商品 热门商品 靠背抱枕 电子设备 日常用品", tabs(mall));
        says(mall.findViewById(R.id.tv_integral_guide), "功能暂未开放");
        RecyclerView goods = list(mall, R.id.rv_data_list, 6);
        assertEquals("运动系列之小米手环S2", text(goods.getChildAt(1), R.id.tv_goods_name));
        assertEquals("市场价:1050", text(goods.getChildAt(1), R.id.tv_price));
        // The buy button inside row 1, not the row itself, is what starts the goods detail screen.
        goods.getChildAt(1).findViewById(R.id.tv_buy).performClick();
        says(openFrom(mall, GoodsDetailActivity.class).findViewById(R.id.btn_commit), "功能暂未开放");
    }

    @Test
    public void doctorScreensListTheirDoctorsAndHospitals() {
        RecyclerView experts = list(open(ExpertConsultationActivity.class, null), R.id.rv_data_list, 9);
        assertEquals("王丽", text(experts.getChildAt(1), R.id.tv_name));

        RapidConsultationActivity rapid = open(RapidConsultationActivity.class, "快速问诊");
        RecyclerView doctors = list(rapid, R.id.rv_data_list, 3);
        assertEquals("刘雅琴", text(doctors.getChildAt(1), R.id.tv_name));
        says(doctors.getChildAt(0).findViewById(R.id.tv_inquiry), "功能暂未开放");
        says(rapid.findViewById(R.id.iv_today), "内容暂未开放");
        rapid.findViewById(R.id.iv_quick_ask).performClick();
        QuickQuestionActivity quick = openFrom(rapid, QuickQuestionActivity.class);
        assertEquals("快速提问", text(quick, R.id.tv_title));
        says(quick.findViewById(R.id.tv_next), "功能暂未开放");
        says(quick.findViewById(R.id.iv_1), "功能暂未开放");

        FamousDoctorActivity famous = open(FamousDoctorActivity.class, "名医推荐");
        RecyclerView hospitals = list(famous, R.id.rv_data_list, 10);
        // Row 3 of ten hospitals opens a detail screen whose title must be that hospital's name,
        // with three doctors listed under it.
        hospitals.getChildAt(3).performClick();
        FamousDoctorDetailActivity detail = openFrom(famous, FamousDoctorDetailActivity.class);
        assertEquals("上海瑞金医院", text(detail, R.id.tv_title));
        RecyclerView famousDoctors = list(detail, R.id.rv_data_list, 3);
        assertEquals("孙涛", text(famousDoctors.getChildAt(1), R.id.tv_name));
        assertEquals("服务人次469", text(famousDoctors.getChildAt(1), R.id.tv_count));
        says(famousDoctors.getChildAt(2).findViewById(R.id.tv_inquiry), "功能暂未开放");

        open(HealthClassActivity.class, "健康课堂");
    }

    @Test
    public void hotelListOpensHotelDetailAndOrderRoom() {
        HotelListActivity hotels = open(HotelListActivity.class, "酒店列表");
        RecyclerView rows = list(hotels, R.id.rv_hotel_list, 9);
        assertEquals("深圳大梅沙京基海湾大酒店套餐 含双早", text(rows.getChildAt(4), R.id.tv_hotel));
        assertEquals("¥1500", text(rows.getChildAt(4), R.id.tv_price));
        rows.getChildAt(4).performClick();
        HotelDetailActivity detail = openFrom(hotels, HotelDetailActivity.class);
        // The facilities list has six entries and the sixth one (index 5) carries the parking
        // title.
        assertEquals("停车", text(list(detail, R.id.rv_action, 6).getChildAt(5), R.id.tv_title));
        RecyclerView rooms = list(detail, R.id.rv_room, 6);
        assertEquals("智慧家庭科技房", text(rooms.getChildAt(1), R.id.tv_title));
        rooms.getChildAt(1).performClick();
        says(openFrom(detail, OrderRoomActivity.class).findViewById(R.id.btn_commit), "功能暂未开放");
    }

    @Test
    public void fixedScreensShowWhatTheirCodeSets() {
        SleepPlanActivity plan = open(SleepPlanActivity.class, "睡眠计划");
        RecyclerView plans = list(plan, R.id.rv_data_list, 5);
        assertEquals("45天睡眠改善计划", text(plans.getChildAt(2), R.id.plan_name));
        assertEquals("1314人加入", text(plans.getChildAt(2), R.id.add_number));
        says(plans.getChildAt(2).findViewById(R.id.tv_button), "功能暂未开放");

        ProblemFeedbackActivity feedback = open(ProblemFeedbackActivity.class, "问题反馈");
        says(feedback.findViewById(R.id.ll_2), "功能暂未开放");
        says(feedback.findViewById(R.id.btn_commit), "功能暂未开放");
        // Closing with iv_close must hide the ll_1 block entirely (GONE, not just INVISIBLE).
        feedback.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, feedback.findViewById(R.id.ll_1).getVisibility());

        RecommendPrizeActivity prize = open(RecommendPrizeActivity.class, "有奖推荐");
        assertEquals("活动规则", text(prize, R.id.tv_next));
        says(prize.findViewById(R.id.tv_next), "暂无内容");

        // The collection screen must offer exactly two tabs, articles and videos, in that order.
        assertEquals("文章 视频", tabs(open(MyCollectionActivity.class, "我的收藏")));
        open(HotActivity.class, "热门活动");
        open(ProductWikiActivity.class, "产品百科");
        open(MessageNoticeActivity.class, "消息");
        open(SearchRecordActivity.class, "咨询记录");
        open(MyAddressActivity.class, "地址管理");
    }
}

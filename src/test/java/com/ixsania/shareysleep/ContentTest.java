/*
 * Checks the content screens against the backend server from AppTestBase: the family and hotel
 * tabs with their banners and bound beds, the knowledge tab and article screens, the article
 * presenter through a recording fake view, and the video list with its media player. Each test
 * builds a screen and waits with waitFor until the app's HTTP replies have reached the views. It
 * then compares the rows, banners and started intents with what the server serves. Banner contents
 * are read through the ViewPager inside the banner view and the Glide request tagged on each page,
 * so the asserts see the addresses the app asked to load.
 */
package com.ixsania.shareysleep;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsania.shareysleep.activity.ArticleActivity;
import com.ixsania.shareysleep.activity.ArticleDetailActivity;
import com.ixsania.shareysleep.activity.LoginActivity;
import com.ixsania.shareysleep.activity.MainActivity;
import com.ixsania.shareysleep.activity.VideoListActivity;
import com.ixsania.shareysleep.contract.ArticleContract;
import com.ixsania.shareysleep.fragment.ArticleFragment;
import com.ixsania.shareysleep.fragment.FamilyFragment;
import com.ixsania.shareysleep.fragment.HotelFragment;
import com.ixsania.shareysleep.presenter.ArticlePresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.backend.BackendServer;
import zzw.library.bean.ArticleListBean;
import zzw.library.http.api.Api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentTest extends AppTestBase {

    @Test
    public void familyTabLoggedOutShowsLoginCardAboutUsAndRecommend() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View family = fragment(main, FamilyFragment.class).requireView();
        // Logged out, the login card, about-us and recommend views show while the banner and
        // device list stay hidden.
        for (int id : new int[]{R.id.login_card, R.id.iv_about_us, R.id.rl_recommend}) {
            assertEquals(View.VISIBLE, family.findViewById(id).getVisibility());
        }
        for (int id : new int[]{R.id.banner, R.id.rl_device_list}) {
            assertEquals(View.GONE, family.findViewById(id).getVisibility());
        }
        family.findViewById(R.id.login_card).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void familyTabShowsBannerOfType5AndTheBedsAndUnbindsOne() {
        String phone = "13800000001";
        logIn(phone);
        // The bed bound to this phone on the server, which the tab must list by its friendly name.
        server.addDevice(phone, "AA:BB:CC:DD:EE:01", "主卧的床");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View family = fragment(main, FamilyFragment.class).requireView();
        RecyclerView beds = family.findViewById(R.id.ryDevice);
        // Waits for both loads together: one device row and a banner of two pages.
        waitFor(() -> beds.getChildCount() == 1 && bannerPages(family) == 2);
        assertEquals(View.GONE, family.findViewById(R.id.login_card).getVisibility());
        // Banner addresses are the server's base URL plus the path it returned.
        assertEquals(Arrays.asList(server.baseUrl() + "profile/carousel/family1.png",
                server.baseUrl() + "profile/carousel/family2.png"), bannerImages(family));
        assertEquals("主卧的床", text(beds.getChildAt(0), R.id.tv_title));
        assertEquals(View.GONE, family.findViewById(R.id.tv_null_device).getVisibility());

        // Delete must unbind on the server and, once the row is gone, show the no-device hint.
        beds.getChildAt(0).findViewById(R.id.ic_delete).performClick();
        waitFor(() -> beds.getChildCount() == 0);
        assertTrue(server.devices(phone).isEmpty());
        assertEquals(View.VISIBLE, family.findViewById(R.id.tv_null_device).getVisibility());
    }

    @Test
    public void hotelTabShowsBannerOfType6AndBothPagesFollowTheRebuiltHomeTab() {
        logIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View hotel = fragment(main, HotelFragment.class).requireView();
        // Both banners must have loaded before the rebuild, so the counts after it show what the
        // rebuild did.
        waitFor(() -> bannerPages(hotel) == 2 && bannerPages(fragment(main, FamilyFragment.class).requireView()) == 2);
        assertEquals(Arrays.asList(server.baseUrl() + "profile/carousel/hotel1.png",
                server.baseUrl() + "profile/carousel/hotel2.png"), bannerImages(hotel));

        // Detaching and re-attaching tab one recreates its view; both pages must then sit in the
        // new vp_content, not in the old one.
        ViewGroup pages = rebuild(main, "one").findViewById(R.id.vp_content);
        View family = fragment(main, FamilyFragment.class).requireView();
        View rebuilt = fragment(main, HotelFragment.class).requireView();
        assertTrue(family.getParent() == pages && rebuilt.getParent() == pages);
        // Waits for at least two pages, then asserts exactly two, so a banner holding more pages
        // after the rebuild fails.
        waitFor(() -> bannerPages(family) >= 2 && bannerPages(rebuilt) >= 2);
        assertEquals(2, bannerPages(family));
        assertEquals(2, bannerPages(rebuilt));
    }

    @Test
    public void knowledgeTabListsType3ArticlesUnderABannerOfTheFirstCovers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the knowledge tab switches fragments; 10 ms of looper time lets the transaction
        // run before the fragment is looked up.
        main.findViewById(R.id.llKnowledge).performClick();
        idle(10);
        View articles = fragment(main, ArticleFragment.class).requireView();
        RecyclerView list = articles.findViewById(R.id.rv_article);
        // All four served articles must be laid out as rows.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals(Arrays.asList("睡眠质量改善方法", "床垫软硬怎么选", "打鼾", "午睡多长时间最合适"), titles(list));
        // The banner holds only three covers, those of the first articles, at IMGURL plus each
        // path.
        assertEquals(Arrays.asList(Api.IMGURL + "/profile/article/1.png", Api.IMGURL + "/profile/article/2.png",
                Api.IMGURL + "/profile/article/3.png"), bannerImages(articles));
        assertEquals(View.GONE, articles.findViewById(R.id.tv_empty).getVisibility());

        // A row opens the detail with its title as the title extra; iv_1 opens the full article
        // list.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("床垫软硬怎么选", detail.getStringExtra("title"));
        articles.findViewById(R.id.iv_1).performClick();
        assertEquals(ArticleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Rebuilding tab two must place the new ArticleFragment view inside the new view_page.
        View pages = rebuild(main, "two").findViewById(R.id.view_page);
        assertTrue(fragment(main, ArticleFragment.class).requireView().getParent() == pages);
    }

    @Test
    public void knowledgeTabShowsTheEmptyHintWithoutArticlesOfType3() {
        // A server of its own, so removing the type 3 articles leaves the shared one as it was;
        // finally stops it even when an assert fails.
        BackendServer own = new BackendServer(0);
        own.start();
        try {
            own.removeArticles(3);
            Api.BASE_URL = own.baseUrl();
            Api.URL = own.baseUrl();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.llKnowledge).performClick();
            idle(10);
            View articles = fragment(main, ArticleFragment.class).requireView();
            // With no articles the empty hint shows and the list is empty. The banner must have an
            // adapter with zero pages, since bannerPages gives -1 when there is no adapter.
            waitFor(() -> articles.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, articles.findViewById(R.id.tv_empty).getVisibility());
            assertEquals(0, ((RecyclerView) articles.findViewById(R.id.rv_article)).getAdapter().getItemCount());
            assertEquals(0, bannerPages(articles));
        } finally {
            own.stop();
        }
    }

    @Test
    public void articleListScreenListsAllArticlesAndOpensTheDetail() {
        ArticleActivity screen = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_article);
        // Waits for all six items and at least one laid-out row, since titles reads only laid-out
        // rows.
        waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);
        assertEquals("文章", text(screen, R.id.tv_title));
        assertEquals("睡眠质量改善方法", titles(list).get(0));

        list.getChildAt(0).performClick();
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The eight-character title is cut to its first six characters plus ...; the body is
        // rendered from HTML, so its text contains no <p> tags.
        assertEquals("睡眠质量改善...", text(detail, R.id.tv_title));
        String body = text(detail, R.id.tv_content);
        assertTrue(body, body.contains("每天固定时间上床和起床") && !body.contains("<p>"));
    }

    @Test
    public void articlePresenterListsWithAndWithoutTypeGivesTheDetailAndCollects() {
        String phone = "13800000003";
        logIn(phone);
        // The fake view records listed titles and counts success calls; the presenter reports into
        // it after attach.
        ArticleView view = new ArticleView();
        ArticlePresenter presenter = new ArticlePresenter();
        presenter.attach(view);
        presenter.getArticleList();
        waitFor(() -> view.titles.size() == 6);
        // Cleared between calls because setArticleListBean appends: no type yields six titles,
        // type 2 only one.
        view.titles.clear();
        presenter.getArticleList("2");
        waitFor(() -> view.titles.size() == 1);
        assertEquals(Collections.singletonList("冬季床垫加热小贴士"), view.titles);

        // Detail and collect each call success once, and the server must record article 2 as
        // collected by this user.
        presenter.articleDetail("4");
        waitFor(() -> view.successes == 1);
        presenter.collectArticle("2");
        waitFor(() -> view.successes == 2);
        assertEquals(Collections.singletonList(2), server.collectedArticles(phone));
    }

    @Test
    public void collectingAsksALoggedOutUserToLogInAndShowsTheServersRefusal() {
        ArticleView view = new ArticleView();
        ArticlePresenter presenter = new ArticlePresenter();
        presenter.attach(view);
        presenter.collectArticle("2");
        // Logged out, the toast is already there when collectArticle returns, so no wait is
        // needed.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        String phone = "13800000004";
        logIn(phone);
        // The server refuses article 99; its message must become the toast, success must not be
        // called and nothing is collected.
        presenter.collectArticle("99");
        waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, view.successes);
        assertTrue(server.collectedArticles(phone).isEmpty());
    }

    @Test
    public void videoListLoadsItsRowsAndPlaysTheSelectedOne() {
        for (int i = 1; i <= 3; i++) {
            // Registers each video address with a 60 s duration and a 100 ms preparation delay, so
            // the shadow player can prepare it.
            ShadowMediaPlayer.addMediaInfo(video(i), new ShadowMediaPlayer.MediaInfo(60000, 100));
        }
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects every player the screen creates; the test expects one player reused across
        // pages.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        VideoListActivity screen = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView pages = screen.findViewById(R.id.rv_video);
        waitFor(() -> pages.getAdapter().getItemCount() == 3 && players.size() == 1
                && video(1).equals(players.get(0).getDataSource()));
        assertEquals("三分钟了解智能床", text(pages.getChildAt(0), R.id.tvContent));
        // 200 ms passes the 100 ms preparation delay, after which the first video must be playing.
        idle(200);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // Scrolling to the second page must switch that same player to video 2 and start it.
        pages.smoothScrollToPosition(1);
        idle(2000);
        assertEquals(video(2), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void videoPlayerLoopsEachVideoAndIsReleasedWithTheScreen() {
        // A 1 s video given 1.5 s of looper time: a player still STARTED after the end shows that
        // it loops.
        ShadowMediaPlayer.addMediaInfo(video(1), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<VideoListActivity> screen = Robolectric.buildActivity(VideoListActivity.class).setup();
        waitFor(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        idle(1500);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Destroying the screen must release the player, which leaves it in END.
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    private static DataSource video(int i) {
        // The same address string the app must hand the player as its data source.
        return DataSource.toDataSource(Api.IMGURL + "/profile/video/" + i + ".mp4");
    }

    /**
     * Records what the presenter delivers: listed titles, appended across calls, and a count of
     * success calls.
     */
    private static class ArticleView implements ArticleContract.ArticleView {
        final List<String> titles = new ArrayList<>();
        int successes;

        @Override
        public void setArticleListBean(ArticleListBean articleList) {
            for (ArticleListBean.RowsBean row : articleList.getRows()) titles.add(row.getTitle());
        }

        @Override
        public void success() {
            successes++;
        }
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) titles.add(text(list.getChildAt(i), R.id.tv_article_title));
        return titles;
    }

    /**
     * The banner view's first child is its ViewPager.
     */
    private static ViewPager bannerPager(View root) {
        return (ViewPager) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
    }

    private static int bannerPages(View root) {
        ViewPager pager = bannerPager(root);
        // Gives -1 while there is no adapter yet, so waits can tell an unloaded banner from an
        // empty one.
        return pager.getAdapter() == null ? -1 : pager.getAdapter().getCount();
    }

    /** The addresses the banner's pages asked Glide to load. */
    private static List<String> bannerImages(View root) {
        ViewPager pager = bannerPager(root);
        List<String> images = new ArrayList<>();
        try {
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                // Creates each page through the adapter. The page's Glide request is stored under
                // a view tag, and its private model field holds the address passed to load.
                View page = (View) pager.getAdapter().instantiateItem(pager, i);
                Object request = page.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
                Field model = request.getClass().getDeclaredField("model");
                model.setAccessible(true);
                images.add(String.valueOf(model.get(request)));
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes a test failure.
            throw new AssertionError(e);
        }
        return images;
    }
}

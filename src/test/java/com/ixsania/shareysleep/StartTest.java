/*
 * Tests how the app starts and what MainActivity's shell does: the launcher's two-second hand-off,
 * bottom-tab switching, the double-back exit, the location permission request and the home header
 * sliding on vertical swipes. Each test builds its own MainActivity, and all of them check
 * intents, toasts, fragment visibility and view positions. One test changes the static SDK_INT and
 * must put it back before it ends.
 */
package com.ixsania.shareysleep;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsania.shareysleep.activity.LauncherActivity;
import com.ixsania.shareysleep.activity.MainActivity;
import com.ixsania.shareysleep.view.NoScrollViewPager;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {
    /**
     * Order matters: both the intent extra and the recorded request are compared element by
     * element against this array.
     */
    private static final String[] LOCATION = {
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    @Test
    public void launcherOpensMainAfterTwoSeconds() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // At 1900 ms nothing has started yet; the further 100 ms reaches the two-second mark, at
        // which the launcher must start MainActivity and finish itself.
        idle(1900);
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        idle(100);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Selected tabs show the _selected icon and #40F2F9 text, unselected ones the plain icon and
     * #838E91. Switching hides the previous fragment rather than removing it, so the same tags can
     * still be looked up afterwards.
     */
    @Test
    public void tabsSwitchIconsColoursAndFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llKnowledge).performClick();
        idle(0);
        assertTab(main, R.id.ivKnowledge, R.mipmap.knowledge_selected, R.id.tvKnowledge, "#40F2F9");
        assertTab(main, R.id.ivMain, R.mipmap.home, R.id.tvMain, "#838E91");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("two").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("one").isHidden());
        main.findViewById(R.id.llMine).performClick();
        idle(0);
        assertTab(main, R.id.ivMine, R.mipmap.mine_selected, R.id.tvMine, "#40F2F9");
        assertTab(main, R.id.ivKnowledge, R.mipmap.knowledge, R.id.tvKnowledge, "#838E91");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("three").isVisible());
        main.findViewById(R.id.llMain).performClick();
        idle(0);
        assertTab(main, R.id.ivMain, R.mipmap.home_selected, R.id.tvMain, "#40F2F9");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("one").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("three").isHidden());
    }

    /**
     * The first press only shows the press-again toast. After a real 2.1 s sleep the window has
     * passed, so the next press again does not exit, and one more press straight after it does.
     */
    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * MainActivity first starts a PermissionActivity carrying both location permissions under
     * KEY_INPUT_PERMISSIONS. Building that activity leads MainActivity to start a second
     * PermissionActivity, which makes the actual permission request.
     */
    @Test
    public void mainAsksForLocationThroughAndPermission() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent rationale = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), rationale.getComponent().getClassName());
        assertArrayEquals(LOCATION, rationale.getStringArrayExtra("KEY_INPUT_PERMISSIONS"));
        Robolectric.buildActivity(PermissionActivity.class, rationale).setup();
        Intent request = shadowOf(main).getNextStartedActivity();
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        assertEquals(Arrays.asList(LOCATION),
                Arrays.asList(shadowOf(asking).getLastRequestedPermission().requestedPermissions));

        // SDK_INT is a static field, so the finally block must restore it; otherwise later tests
        // in the same run would see API level M.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            MainActivity onM = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(PermissionActivity.class.getName(),
                    shadowOf(onM).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    /**
     * An upward swipe (400 → 300) slides the welcome text up by 1500 and moves the tabs and pager
     * up to y 90 and 200. A downward swipe brings all three translations back to 0.
     */
    @Test
    public void homeHeaderSlidesAwayOnUpSwipeAndBackOnDownSwipe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoScrollViewPager pager = main.findViewById(R.id.vp_content);
        View welcome = main.findViewById(R.id.tv_welcome);
        View tabs = main.findViewById(R.id.tl_table);
        swipe(pager, 400, 300);
        idle(300);
        assertEquals(-1500f, welcome.getY(), 0.5f);
        assertEquals(90f, tabs.getY(), 0.5f);
        assertEquals(200f, pager.getY(), 0.5f);
        swipe(pager, 300, 400);
        idle(300);
        assertEquals(0f, welcome.getTranslationY(), 0.01f);
        assertEquals(0f, tabs.getTranslationY(), 0.01f);
        assertEquals(0f, pager.getTranslationY(), 0.01f);
    }

    /**
     * Sends down, move and up events at a fixed x of 100 straight to onInterceptTouchEvent, 20 ms
     * apart, so the vertical move is seen by the pager's interception logic without going through
     * dispatch.
     */
    private static void swipe(NoScrollViewPager pager, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        for (MotionEvent e : Arrays.asList(
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0),
                MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0),
                MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, toY, 0))) {
            pager.onInterceptTouchEvent(e);
        }
    }

    /**
     * Checks the icon by the resource id its drawable was created from, and the label by its
     * current text colour parsed from the hex string.
     */
    private static void assertTab(MainActivity main, int icon, int iconRes, int label, String colour) {
        assertEquals(iconRes, shadowOf(((ImageView) main.findViewById(icon)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor(colour), ((TextView) main.findViewById(label)).getCurrentTextColor());
    }
}

/*
 * Robolectric tests of the account flow, driven through the real screens: SMS login, token expiry,
 * logout, the profile tab, and nickname and avatar edits. Each test works with the shared server
 * object and the inherited helpers server, waitFor, idle, logIn and text. It checks the stored
 * keys in PreferenceUtils and reads started activities from the application shadow. clearStarted
 * empties that queue before an action, so started(cls) sees only what the action launched.
 */
package com.ixsania.shareysleep;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsania.shareysleep.activity.LoginActivity;
import com.ixsania.shareysleep.activity.MainActivity;
import com.ixsania.shareysleep.activity.PersonalInfoActivity;
import com.ixsania.shareysleep.activity.SettingActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import zzw.library.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {
    /**
     * Gives each test a fresh folder, deleted afterwards, to hold the picked avatar file.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void smsLoginCountsDownRefusesAWrongCodeAndLoadsTheProfile() {
        String phone = "13800000001";
        // A main screen opened before login; the successful login has to close it.
        MainActivity oldMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView send = login.findViewById(R.id.tv_send_code);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        send.performClick();
        // Waits until the server holds a code for this phone, so the send request has finished
        // before the label is read.
        waitFor(() -> server.lastCode(phone) != null);
        assertEquals("已发送(59)", send.getText().toString());
        assertFalse(send.isEnabled());
        // Each 1 s step is posted after the last ran, so the end is checked in a window around 60 s.
        idle(58000);
        // After 58 s the label must still be counting, so the countdown may not end early.
        assertTrue(send.getText().toString().startsWith("已发送("));
        assertFalse(send.isEnabled());
        // Another 4 s reaches 62 s, past the end of the window, so the label text and the enabled
        // button are restored.
        idle(4000);
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        EditText code = login.findViewById(R.id.et_code);
        code.setText("000000"); // the server's codes run from 100000
        // Empties the started queue so the null check below sees only launches caused by the
        // failed login.
        clearStarted();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferenceUtils.getString("TOKEN"));
        assertNull(started(MainActivity.class));

        // Uses the code the server actually issued for this phone, the path that has to succeed.
        code.setText(server.lastCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes itself on success. After that, the token must be stored, the older main
        // screen closed and a new one requested.
        waitFor(login::isFinishing);
        assertFalse(PreferenceUtils.getString("TOKEN").isEmpty());
        assertTrue(oldMain.isFinishing());
        Intent next = started(MainActivity.class);
        assertNotNull(next);
        // The new main screen is built from the captured intent. Creating it loads the profile,
        // and the wait holds until nickName is stored.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        waitFor(() -> !PreferenceUtils.getString("nickName").isEmpty());
        // Every profile field the server holds for this phone must reach its key in
        // PreferenceUtils, the avatar under headImg.
        assertEquals(server.userId(phone), PreferenceUtils.getInt("userId"));
        assertEquals(server.nickName(phone), PreferenceUtils.getString("nickName"));
        assertEquals(phone, PreferenceUtils.getString("phoneNumber"));
        assertEquals(server.avatar(phone), PreferenceUtils.getString("headImg"));
    }

    @Test
    public void expiredTokenReturnsToTheLoggedOutMainScreen() {
        logIn("13800000002");
        // After this, the server rejects the token the login just stored on the next request.
        server.expireTokens();
        clearStarted();
        // Opening a main screen sends a request with the stale token, which has to end in the
        // re-login toast.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", PreferenceUtils.getString("TOKEN"));
        assertEquals(0, PreferenceUtils.getInt("userId"));
        Intent next = started(MainActivity.class);
        assertNotNull(next);
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the relaunched main screen
        // replaces the whole back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.tvNickname).getVisibility());
    }

    @Test
    public void logoutFromSettingsReturnsToTheLoggedOutMainScreen() {
        logIn("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The profile is loaded before logout so the test shows the keys are really cleared, not
        // just never written.
        waitFor(() -> !PreferenceUtils.getString("nickName").isEmpty());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clearStarted();
        // The checks follow the click with no wait, so logout must clear the keys and finish both
        // screens synchronously.
        settings.findViewById(R.id.btn_exit).performClick();
        // The key name is the assert message, so a failure names the key that survived.
        for (String key : new String[]{"TOKEN", "headImg", "nickName", "phoneNumber"}) {
            assertEquals(key, "", PreferenceUtils.getString(key));
        }
        assertEquals(0, PreferenceUtils.getInt("userId"));
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        assertNotNull(started(MainActivity.class));
    }

    @Test
    public void mineTabShowsTheProfileAndItsAvatarOpensPersonalInfo() {
        String phone = "13800000004";
        logIn(phone);
        // The mine tab's name is filled asynchronously, so the test waits until it matches the
        // server's nickname.
        View mine = openMineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitFor(() -> server.nickName(phone).equals(text(mine, R.id.tv_user_name)));
        assertEquals(server.nickName(phone), text(mine, R.id.tv_user_name));
        clearStarted();
        mine.findViewById(R.id.iv_head).performClick();
        Intent info = started(PersonalInfoActivity.class);
        assertNotNull(info);
        // The tap passes the nickname and phone number to the info screen as intent extras.
        assertEquals(server.nickName(phone), info.getStringExtra("nickName"));
        assertEquals(phone, info.getStringExtra("phoneNumber"));
    }

    @Test
    public void personalInfoChangesTheNicknameAndUploadsAPickedAvatar() throws Exception {
        String phone = "13800000005";
        logIn(phone);
        // Builds the info screen's intent by hand with the same extras and an empty headImg.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class)
                .putExtra("nickName", server.nickName(phone)).putExtra("phoneNumber", phone).putExtra("headImg", "");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        assertEquals(phone, text(info, R.id.tv_phoneNumber));
        EditText name = info.findViewById(R.id.tv_nickName);
        name.setText("小眠");
        // A save through the editor's done action is checked by the nickname the server stores.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "小眠".equals(server.nickName(phone)));
        assertEquals("小眠", server.nickName(phone));
        // Resetting toasts means the wait below ends only on a toast from the Enter-key save.
        ShadowToast.reset();
        // The second save goes through a hardware Enter key instead of the editor action, so both
        // triggers are covered.
        enterNickname(info, "小睡");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小睡", server.nickName(phone));

        ShadowToast.reset();
        clearStarted();
        info.findViewById(R.id.rl_head).performClick();
        // Tapping the avatar row must open the picker for a result, with request code 10086.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(10086, pick.requestCode);
        File png = tmp.newFile("me.png");
        // A real 4 by 4 PNG is written so the picked path points at an existing image file.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        // Marked compressed, with compressPath set to the same file, so whichever path the screen
        // reads, it finds the PNG.
        media.setCompressed(true);
        media.setCompressPath(png.getPath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // Feeds the picker result back as if the user chose the image, packed by
        // PictureSelector.putIntentResult.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(result));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only the form of the stored avatar path is checked, two digit runs joined by an
        // underscore, not the digits themselves.
        assertTrue(server.avatar(phone).matches("/profile/avatar/\\d+_\\d+\\.png"));
    }

    // ---- the rules these rest on ----

    @Test
    public void loggedOutUserIsAskedToLogInForTheProfileAndAvatar() {
        // No logIn has run, so the tab starts in the logged-out state.
        View mine = openMineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        clearStarted();
        mine.findViewById(R.id.iv_head).performClick();
        // The toast is read straight after the click, so the login check runs synchronously and no
        // info screen is started.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(started(PersonalInfoActivity.class));

        ShadowToast.reset();
        // An info screen opened with no extras still refuses the avatar picker while logged out.
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        clearStarted();
        info.findViewById(R.id.rl_head).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivityForResult());

        // After logIn, the same already-created tab opens the info screen, so the login state is
        // read at click time, not when the tab was built.
        logIn("13800000008");
        mine.findViewById(R.id.iv_head).performClick();
        assertNotNull(started(PersonalInfoActivity.class));
    }

    @Test
    public void mineTabShowsTheNewNicknameOnReturnFromPersonalInfo() {
        String phone = "13800000007";
        logIn(phone);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = openMineTab(main.get());
        waitFor(() -> server.nickName(phone).equals(text(mine, R.id.tv_user_name)));
        clearStarted();
        mine.findViewById(R.id.iv_head).performClick();
        // Pausing and stopping main mirrors leaving it for the info screen, so the return below
        // runs the restart path.
        main.pause().stop();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                started(PersonalInfoActivity.class)).setup().get();
        enterNickname(info, "新昵称");
        waitFor(() -> "新昵称".equals(server.nickName(phone)));
        info.finish();
        // Restarting and resuming main has to reload the profile, so the tab shows the nickname
        // changed on the info screen.
        main.restart().start().resume();
        waitFor(() -> "新昵称".equals(text(mine, R.id.tv_user_name)));
        assertEquals("新昵称", text(mine, R.id.tv_user_name));
    }

    private static View openMineTab(MainActivity main) {
        main.findViewById(R.id.llMine).performClick();
        // Lets the queued fragment commit run before the fragment manager is searched for the tag
        // three.
        idle(0);
        return main.getSupportFragmentManager().findFragmentByTag("three").getView();
    }

    /** Types a nickname and presses the keyboard's Enter, the editor action the screen listens for. */
    private static void enterNickname(PersonalInfoActivity info, String nickName) {
        EditText name = info.findViewById(R.id.tv_nickName);
        name.setText(nickName);
        // The down and up events together make one key press, whichever of the two the Enter
        // listener acts on.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The next started activity of that class, skipping others (e.g. a permission request). */
    private static Intent started(Class<?> cls) {
        Intent intent;
        // The search consumes the queue: every intent before the match, and the match itself, are
        // removed, so a second call finds a later one.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents with no component are skipped.
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}

/*
 * Drives the bed screens end to end on Robolectric. Beds are put in range through SimulatedBed,
 * and the app scans, connects and binds them against the backend server from AppTestBase. Each
 * test then checks the bed's own state, the stored preferences and what the screens show. Time
 * advances on the looper clock, so each step is followed by idle or waitFor long enough for the
 * app's timers and the bed's reports: 100 ms after a tap, 1.1 s after a slide, about 2.2 s for a
 * connect and 46 s for a connect that never succeeds. The helpers at the end synthesise taps,
 * seek-bar drags and pad touches, and read the bed's eight pressure and height values back in one
 * comparison.
 */
package com.ixsania.shareysleep;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.ixsania.shareysleep.activity.DeviceControlActivity;
import com.ixsania.shareysleep.activity.EditDeviceInfoActivity;
import com.ixsania.shareysleep.activity.MainActivity;
import com.ixsania.shareysleep.activity.ScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.backend.BackendServer;
import stubs.bed.SimulatedBed;
import zzw.library.App;
import zzw.library.bean.DeviceBean;
import zzw.library.http.api.Api;
import zzw.library.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BedTest extends AppTestBase {
    /**
     * Two beds with different advertised names and signal strengths; the control test expects
     * different labels for each, so together they cover both protocols.
     */
    private final SimulatedBed plainBed = new SimulatedBed("YZM_BED_02", "C0:00:00:00:00:01", -50);
    private final SimulatedBed sealedBed = new SimulatedBed("SLEEPBED", "C0:00:00:00:00:02", -60);

    @Before
    public void noBedHeld() {
        // Clears any connection the shared DeviceBean still holds from an earlier test, so tests
        // that assert on bleDevice start from null.
        DeviceBean.getInstance().bleDevice = null;
    }

    @Test
    public void scannerConnectsTappedBedAndNicknameBindsIt() throws InterruptedException {
        String phone = "13800000071";
        // The stored token and user id make the bind below count for this phone, so
        // server.devices(phone) can see it.
        logIn(phone);
        SimulatedBed.putInRange(plainBed);
        SimulatedBed.putInRange(sealedBed);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.ivAddDevice).performClick();
        // windowFocusChanged(true) matters: the Bluetooth check and scan run once the window gains
        // focus, as the third test shows by triggering its wait with this call alone.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        // 300 ms of looper time lets the scan report both beds, with plainBed in the first row.
        idle(300);
        RecyclerView list = scanner.findViewById(R.id.rv_device);
        assertEquals(2, list.getChildCount());
        assertEquals("YZM_BED_02", text(list.getChildAt(0), R.id.tv_name));
        // Taps the second row, sealedBed; only that bed may end up connected, and its advertised
        // name is passed on as the deviceName extra.
        list.getChildAt(1).performClick();
        idle(200);
        assertTrue(sealedBed.isConnected());
        assertFalse(plainBed.isConnected());
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals("SLEEPBED", next.getStringExtra("deviceName"));

        EditDeviceInfoActivity edit = Robolectric.buildActivity(EditDeviceInfoActivity.class, next).setup().get();
        EditText name = edit.findViewById(R.id.et_device_name);
        assertEquals("SLEEPBED", name.getText().toString());
        name.setText("");
        edit.findViewById(R.id.btn_commit).performClick();
        // An empty nickname must not bind. The real sleep gives any HTTP call time to reach the
        // server on its worker thread, then idle delivers the reply, and the server must still
        // hold no device.
        Thread.sleep(500);
        idle(500);
        assertTrue(server.devices(phone).isEmpty());
        name.setText("主卧");
        edit.findViewById(R.id.btn_commit).performClick();
        // waitFor returns on the success toast or after 10 s; the asserts that follow then report
        // what was actually bound.
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.Device bound = server.devices(phone).get(0);
        // The bind sends the advertised name SLEEPBED in the mac field and deviceVersion 2 for
        // this bed, together with the typed nickname.
        assertEquals("SLEEPBED", bound.mac);
        assertEquals("主卧", bound.friendlyName);
        assertEquals("2", bound.deviceVersion);

        // Pausing and resuming the main screen must reload the family list from the server, which
        // now holds the one bed.
        main.pause().resume();
        RecyclerView family = main.get().findViewById(R.id.ryDevice);
        waitFor(() -> family.getAdapter().getItemCount() == 1);
        idle(100);
        assertEquals("主卧", text(family.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void scannerListsConnectedBedOnceAtTop() {
        // connect needs the simulated adapter turned on first.
        BleManager.getInstance().enableBluetooth();
        SimulatedBed.putInRange(sealedBed);
        SimulatedBed.putInRange(plainBed);
        // plainBed is connected although sealedBed was put in range before it, so the expected row
        // order comes from the connection, not from the scan order.
        App.instance.connect(new BleDevice(plainBed.getName(), plainBed.getMac(), plainBed.getRssi()));
        // 2200 ms lets the connect finish before the scanner opens.
        idle(2200);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().windowFocusChanged(true).get();
        idle(300);
        RecyclerView list = scanner.findViewById(R.id.rv_device);
        // Two rows, not three: the connected bed also turns up in the scan and must not be listed
        // a second time.
        assertEquals(2, list.getChildCount());
        assertEquals("YZM_BED_02", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("SLEEPBED", text(list.getChildAt(1), R.id.tv_name));
    }

    @Test
    public void scannerWaitsForBluetoothWithoutBlockingAndEndsTheWaitOfAFailedConnect() {
        SimulatedBed.putInRange(plainBed);
        ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class).setup();
        // Bluetooth is unsupported when focus arrives, so the scanner shows a waiting dialog;
        // withoutBluetooth fails the test if this call blocks the main thread.
        withoutBluetooth(() -> controller.windowFocusChanged(true));
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        BleManager.getInstance().enableBluetooth();
        // Bluetooth appearing later must close the dialog and list the bed within 800 ms.
        idle(800);
        assertFalse(waiting.isShowing());
        RecyclerView list = controller.get().findViewById(R.id.rv_device);
        assertEquals(1, list.getChildCount());

        // With every bed removed, the tap's connect cannot succeed; the dialog it reopens must
        // close on its own once 46 s of looper time pass.
        SimulatedBed.clear();
        list.getChildAt(0).performClick();
        assertTrue(waiting.isShowing());
        idle(46000);
        assertFalse(waiting.isShowing());
    }

    @Test
    public void aBedThatAdvertisesNoNameIsConnectedAndHeard() {
        BleManager.getInstance().enableBluetooth();
        SimulatedBed.putInRange(sealedBed);
        sealedBed.leftPressure = 44;
        // A null name mimics a bed whose advertisement carries none, so the connect goes by MAC
        // alone.
        App.instance.connect(new BleDevice(null, sealedBed.getMac(), sealedBed.getRssi()));
        // After 3.2 s the app must have saved the MAC and the service it found, and taken the left
        // pressure 44 from the bed's report.
        idle(3200);
        assertEquals(sealedBed.getMac(), PreferenceUtils.getString("MAC"));
        assertEquals(sealedBed.getServiceUuid(), PreferenceUtils.getString("CONNECTED_SERVICE_UUID"));
        assertEquals(44, DeviceBean.getInstance().leftPressure);
    }

    @Test
    public void aBindThatCannotReachTheServerSaysSo() throws IOException {
        logIn("13800000074");
        // Binding and then closing a ServerSocket on port 0 gives a local port with nothing
        // listening, so the bind's request is refused at once.
        try (ServerSocket closed = new ServerSocket(0)) {
            Api.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        // The name field starts as the deviceName extra, so this commit is not rejected as an
        // empty nickname and does reach the network.
        EditDeviceInfoActivity edit = Robolectric.buildActivity(EditDeviceInfoActivity.class,
                new Intent().putExtra("deviceName", "SLEEPBED")).setup().get();
        edit.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void familySwitchConnectsBedByNameAndDisconnectsIt() {
        logIn("13800000072");
        // The bound device's mac field holds the advertised name YZM_BED_02, so the switch must
        // find the bed by name; sealedBed is in range too, to check that the right bed is picked.
        server.addDevice("13800000072", "YZM_BED_02", "卧室");
        SimulatedBed.putInRange(sealedBed);
        SimulatedBed.putInRange(plainBed);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView family = main.findViewById(R.id.ryDevice);
        waitFor(() -> family.getAdapter().getItemCount() == 1);
        idle(100);
        switchOf(family).performClick();
        idle(1000);
        assertTrue(plainBed.isConnected());
        assertFalse(sealedBed.isConnected());
        // While connected the switch shows R.mipmap.off; after the disconnect below it shows
        // R.mipmap.on.
        assertEquals(R.mipmap.off, shadowOf(switchOf(family).getDrawable()).getCreatedFromResId());

        plainBed.dropLink();
        // A dropped link must be restored without any tap within 2.2 s.
        idle(2200);
        assertTrue(plainBed.isConnected());

        switchOf(family).performClick();
        // 5 s covers the disconnect, after which DeviceBean holds no device.
        idle(5000);
        assertFalse(plainBed.isConnected());
        assertNull(DeviceBean.getInstance().bleDevice);
        assertEquals(R.mipmap.on, shadowOf(switchOf(family).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void controlScreenDrivesBedInBothProtocols() {
        BleManager.getInstance().enableBluetooth();
        // Each pass starts from an empty range with a single bed and the same start values, then
        // runs the same steps; only the tv_top and tv_bottom labels differ by bed.
        for (SimulatedBed bed : new SimulatedBed[]{plainBed, sealedBed}) {
            SimulatedBed.clear();
            SimulatedBed.putInRange(bed);
            bed.leftPressure = 40;
            bed.rightPressure = 55;
            bed.leftHeaderHeight = 4;
            bed.leftBottomHeight = 6;
            App.instance.connect(new BleDevice(bed.getName(), bed.getMac(), bed.getRssi()));
            idle(2200);
            // The screen is built after the connect, so it reads the pressures 40 and 55 that the
            // bed reported.
            ActivityController<DeviceControlActivity> controller = Robolectric.buildActivity(DeviceControlActivity.class).setup();
            DeviceControlActivity screen = controller.get();
            assertEquals("40", text(screen, R.id.tv_left_value));
            assertEquals("55", text(screen, R.id.tv_right_value));
            assertEquals(bed == plainBed ? "头部" : "左侧值", text(screen, R.id.tv_top));
            assertEquals(bed == plainBed ? "腰部" : "右侧值", text(screen, R.id.tv_bottom));

            // A raw seek-bar progress of 63 is shown as 65, so the test drives by raw progress and
            // asserts on the shown values.
            slide(screen, 63);
            assertEquals("65", text(screen, R.id.tv_left_value));
            click(screen, R.id.tv_right);
            click(screen, R.id.tv_top);
            slide(screen, 42);
            click(screen, R.id.tv_bottom);
            slide(screen, 87);
            click(screen, R.id.tv_left);
            press(screen, MotionEvent.ACTION_DOWN, 50);
            assertEquals("40", text(screen, R.id.tv_left_value));
            assertEquals("50", text(screen, R.id.tv_right_value));
            press(screen, MotionEvent.ACTION_UP, 50);
            click(screen, R.id.tv_right);
            // The heights are still the start values 4 and 6, and the right side is still 0, since
            // only the hardness view has been driven so far.
            assertState(bed, 65, 40, 50, 85, 4, 6, 0, 0);

            click(screen, R.id.iv_lift);
            assertEquals("0", text(screen, R.id.tv_left_value));
            // iv_lift switched the bar to heights, starting at 0; here raw 37 is shown as 8.
            slide(screen, 37);
            assertEquals("8", text(screen, R.id.tv_right_value));
            click(screen, R.id.tv_left);
            click(screen, R.id.tv_top);
            slide(screen, 12);
            click(screen, R.id.tv_bottom);
            slide(screen, 50);
            assertState(bed, 65, 40, 50, 85, 3, 10, 8, 8);

            click(screen, R.id.iv_temp);
            View pad = screen.findViewById(R.id.iv_temp_control);
            // Dragging the temperature pad up from y 400 to y 200 must show 37 and, after 1.1 s,
            // set heating gear 3 on the bed.
            touch(pad, MotionEvent.ACTION_DOWN, 10, 400);
            touch(pad, MotionEvent.ACTION_MOVE, 10, 200);
            touch(pad, MotionEvent.ACTION_UP, 10, 200);
            assertEquals("37", text(screen, R.id.tv_temp));
            idle(1100);
            assertEquals(3, bed.heatingGear);

            // Each row holds a mode button, then the header and bottom heights it must set on both
            // sides; the pressures must stay as they were.
            int[][] modes = {{R.id.tv_relax, 15, 0}, {R.id.tv_yoga, 10, 18}, {R.id.tv_normal, 0, 0}, {R.id.tv_movie, 20, 10}};
            for (int[] mode : modes) {
                click(screen, mode[0]);
                assertState(bed, 65, 40, 50, 85, mode[1], mode[2], mode[1], mode[2]);
            }
            // Going back to hardness must show the pressures again, and going back to lift must
            // show the heights of the last mode, movie's 20 and 10.
            click(screen, R.id.iv_hardness);
            assertEquals("65", text(screen, R.id.tv_left_value));
            assertEquals("40", text(screen, R.id.tv_right_value));
            click(screen, R.id.iv_lift);
            assertEquals("20", text(screen, R.id.tv_left_value));
            assertEquals("10", text(screen, R.id.tv_right_value));
            // Ends this pass's screen so the next bed is driven through a fresh one.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void familySwitchStopsSpinningWithoutBluetoothOrTheBed() {
        logIn("13800000075");
        server.addDevice("13800000075", "YZM_BED_02", "卧室");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView family = main.findViewById(R.id.ryDevice);
        waitFor(() -> family.getAdapter().getItemCount() == 1);
        idle(400);
        // Without Bluetooth the tap must hide the spinner again at once and show the ble_open_fail
        // toast, without waiting on the main thread.
        withoutBluetooth(() -> switchOf(family).performClick());
        assertEquals(View.GONE, spinnerOf(family).getVisibility());
        assertEquals(main.getString(R.string.ble_open_fail), ShadowToast.getTextOfLatestToast());
        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        BleManager.getInstance().enableBluetooth();

        switchOf(family).performClick();
        assertEquals(View.VISIBLE, spinnerOf(family).getVisibility());
        // With Bluetooth on but no bed in range, the spinner must be gone after 5.1 s.
        idle(5100);
        assertEquals(View.GONE, spinnerOf(family).getVisibility());

        SimulatedBed.putInRange(plainBed);
        switchOf(family).performClick();
        // The bed is removed 150 ms into the connect; the spinner is still up and must come down
        // after 46 s of looper time.
        idle(150);
        SimulatedBed.clear();
        assertEquals(View.VISIBLE, spinnerOf(family).getVisibility());
        idle(46000);
        assertEquals(View.GONE, spinnerOf(family).getVisibility());
    }

    /** Runs the step with no Bluetooth to turn on; a step that waits for it on the main thread is let go after 3 s, and fails. */
    private static void withoutBluetooth(Runnable step) {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        AtomicBoolean waited = new AtomicBoolean();
        // The watchdog runs on a real thread because a main thread stuck waiting cannot run looper
        // tasks. After 3 s of real time it records the wait and turns Bluetooth on, so the step
        // can return and the assert below fails.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
            waited.set(true);
            ShadowBluetoothAdapter.setIsBluetoothSupported(true);
            BluetoothAdapter.getDefaultAdapter().enable();
        });
        watchdog.start();
        step.run();
        // Interrupting makes a sleeping watchdog return early; the adapter stays unsupported, and
        // callers turn it back on themselves.
        watchdog.interrupt();
        assertFalse("the main thread waited for Bluetooth", waited.get());
    }

    /**
     * Both helpers read the first row, which is the only bed in these tests.
     */
    private static ImageView switchOf(RecyclerView family) {
        return family.getChildAt(0).findViewById(R.id.ivOff);
    }

    private static View spinnerOf(RecyclerView family) {
        return family.getChildAt(0).findViewById(R.id.progress_circular);
    }

    private static void click(DeviceControlActivity screen, int id) {
        screen.findViewById(id).performClick();
        // 100 ms of looper time lets the tap's writes and the bed's reply run.
        idle(100);
    }

    /** Drags the seek bar's thumb to the raw progress and lets go, then waits for the bed's reports. */
    private static void slide(DeviceControlActivity screen, int progress) {
        press(screen, MotionEvent.ACTION_DOWN, progress);
        press(screen, MotionEvent.ACTION_UP, progress);
        idle(1100);
    }

    /** Touches the seek bar where the thumb stands at the raw progress. */
    private static void press(DeviceControlActivity screen, int action, int progress) {
        View seek = screen.findViewById(R.id.excl_seek);
        // A 10 dp thumb inset converted to pixels: the track runs from paddingLeft plus thumb to
        // width minus paddingRight minus thumb.
        float thumb = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, seek.getResources().getDisplayMetrics());
        float left = seek.getPaddingLeft() + thumb;
        // x = left + span × progress/100. For example, width 300 px, no padding and a 10 px thumb
        // give left 10 and span 280, so progress 50 lands at x 150; y 10 stays inside the bar.
        touch(seek, action, left + (seek.getWidth() - seek.getPaddingRight() - thumb - left) * progress / 100f, 10);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; recycle returns the event to the pool
        // after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void assertState(SimulatedBed bed, int... state) {
        // Waits 1.1 s so the bed has applied the last command before its values are read.
        idle(1100);
        // Order: left and right pressure, left and right waist pressure, then left header, left
        // bottom, right header and right bottom height.
        int[] actual = {bed.leftPressure, bed.rightPressure, bed.leftWaistPressure, bed.rightWaistPressure,
                bed.leftHeaderHeight, bed.leftBottomHeight, bed.rightHeaderHeight, bed.rightBottomHeight};
        // Comparing as strings shows both whole arrays when they differ.
        assertEquals(java.util.Arrays.toString(state), java.util.Arrays.toString(actual));
    }
}

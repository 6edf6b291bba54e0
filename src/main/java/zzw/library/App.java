/*
 * Sets up the application process and owns the Bluetooth LE link to one device. onCreate
 * initializes crash reporting, the X5 web core, ARouter and BleManager only in the main process,
 * while attachBaseContext builds the Dagger component earlier and in every process. connect opens
 * a GATT connection, retries after failures and unplanned disconnects, and on success stores the
 * service and characteristic UUIDs, MAC, name and version in PreferenceUtils before scheduling
 * deviceNotify. deviceNotify subscribes with those stored UUIDs and DeviceBean.bleDevice, so it
 * has to follow a successful connect; it parses incoming frames into DeviceBean and posts BleEvent
 * objects on EventBus.
 */
package zzw.library;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;

import org.greenrobot.eventbus.EventBus;

import zzw.library.bean.BleEvent;
import zzw.library.bean.DeviceBean;
import zzw.library.constant.VariableName;
import zzw.library.data.AppComponent;
import zzw.library.data.DaggerAppComponent;
import zzw.library.http.AppModule;
import zzw.library.util.AES;
import zzw.library.util.BleUtils;
import zzw.library.util.L;
import zzw.library.util.MultiLanguageUtils;
import zzw.library.util.PreferenceUtils;
import zzw.library.util.Utils;

public class App extends MultiDexApplication {

    public static AppComponent mAppComponent;
    public static App instance;
    /**
     * Created in onCreate on the main thread, so delayed reconnects and the notify start run on
     * the main looper; it stays null in other processes.
     */
    public static Handler handler;
    public static Bitmap bitmap;
    private boolean isMainProcess;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(MultiLanguageUtils.callbacks);
        // Secondary processes of the same package get a different name, or an empty one if no
        // match is found, and then skip all of the SDK and Bluetooth setup below.
        isMainProcess = getApplicationContext().getPackageName().equals(getCurrentProcessName());
        if (isMainProcess){
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            Utils.init(this);
            handler = new Handler();
            instance = this;
            initX5();
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.init(this);
            initBle();
        }
    }

    /**
     * init must come before the settings: one automatic reconnect after 5000 ms, a 20000 ms
     * connect timeout, a 5000 ms operation timeout and scans that stop after 5 seconds.
     */
    public void initBle() {
        BleManager.getInstance().init(this);
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(5*1000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * The callback only logs whether the X5 view core finished loading; nothing waits on it.
     */
    public void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("app", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * Android calls this before onCreate, so app() already returns a built component in every
     * process, including ones where onCreate skips its setup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(base))
                .build();
    }

    public static AppComponent app() {

        return mAppComponent;
    }

    /**
     * Returns null in any process that is not the main one, because instance is only assigned
     * there.
     */
    public static Application getAppInstance() {
        return instance;
    }
    /**
     * Scans the running processes for the one whose pid equals this process's pid; with no match
     * the empty string is returned.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) (getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    /**
     * Each outcome is broadcast as a BleEvent. Failures and automatic disconnects schedule a new
     * connect on handler, so retries continue until a connection succeeds or the user disconnects.
     */
    public  void connect(final BleDevice bleDevice) {

        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                L.v("run onStartConnect()");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                EventBus.getDefault().post(new BleEvent(false, VariableName.CONNECT_FAILED));
                L.v("连接失败，尝试重新连接。。。");
                // The retry is posted 1500 ms later rather than called directly, so it does not
                // start inside the failing callback.
                handler.postDelayed(() -> connect(bleDevice),1500);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                //连接成功时进行一些判断
                DeviceBean.getInstance().bleDevice = bleDevice;
                // A name containing "_" selects the 3000 service UUIDs, any other name or none the
                // FFE0 ones; deviceNotify and the parser read these stored values.
                if(bleDevice.getName() != null && bleDevice.getName().contains("_")){
                    PreferenceUtils.putString("CONNECTED_SERVICE_UUID", "00003000-0606-0505-0404-030302020101");
                    PreferenceUtils.putString("CONNECTED_WRITE_UUID", "00003001-0606-0505-0404-030302020101");
                    PreferenceUtils.putString("CONNECTED_READ_UUID", "00003002-0606-0505-0404-030302020101");

                }else{
                    PreferenceUtils.putString("CONNECTED_SERVICE_UUID", "0000FFE0-0000-1000-8000-00805F9B34FB");
                    PreferenceUtils.putString("CONNECTED_WRITE_UUID", "0000FFE2-0000-1000-8000-00805F9B34FB");
                    PreferenceUtils.putString("CONNECTED_READ_UUID", "0000FFE1-0000-1000-8000-00805F9B34FB");
                }
                PreferenceUtils.putString("MAC", bleDevice.getMac());
                PreferenceUtils.putString("DEVICE_NAME", bleDevice.getName());
                // Names of six characters or fewer leave the stored DEVICE_VERSION as it was. A
                // name such as "YZM_A100" gets "1", and a longer name without "YZM_" gets "2".
                if(!TextUtils.isEmpty(bleDevice.getName()) && bleDevice.getName().length() > 6){
                    if(bleDevice.getName().contains("YZM_")){
                        PreferenceUtils.putString("DEVICE_VERSION","1");
                    }else{
                        PreferenceUtils.putString("DEVICE_VERSION","2");
                    }
                }
                //延时开启数据通知
                handler.postDelayed(() -> {
                    // The 1000 ms delay lets the GATT link settle before notifications are
                    // enabled. The CONNECT_SUCCESS event is posted right away, before this runs.
                    instance.deviceNotify();
                },1000);
                //发出通知告知连接成功
                EventBus.getDefault().post(new BleEvent(true,VariableName.CONNECT_SUCCESS));
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                if (isActiveDisConnected) {
                    //手动断开
                    EventBus.getDefault().post(new BleEvent(false,VariableName.CONNECT_MANUAL_DISCONNECT));
                    L.v("蓝牙连接手动断开");
                } else {
                    //自动断开
                    EventBus.getDefault().post(new BleEvent(false,VariableName.CONNECT_AUTO_DISCONNECT));
                    L.v("蓝牙连接自动断开，尝试重新连接。。。");
                    // Only unplanned drops reconnect, 2000 ms later; a manual disconnect ends the
                    // cycle.
                    handler.postDelayed(() -> connect(device),2000);
                }
            }
        });
    }

    /**
     * Hex text of the frame being built up from FFE0 packets. A frame is only processed when the
     * next packet starting with "aa" arrives, so the newest frame stays buffered until then.
     */
    String totalData = "";
    /**
     * Reads the device and UUIDs stored by connect, so calling it before a successful connect
     * subscribes with missing values.
     */
    public void deviceNotify(){
        BleManager.getInstance().notify(
                DeviceBean.getInstance().bleDevice,
                PreferenceUtils.getString("CONNECTED_SERVICE_UUID"),
                PreferenceUtils.getString("CONNECTED_READ_UUID"),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        L.v("onNotifySuccess");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        String msg = HexUtil.formatHexString(data);
                        if ("0000FFE0-0000-1000-8000-00805F9B34FB".equals(PreferenceUtils.getString("CONNECTED_SERVICE_UUID"))) {
                            // A packet starting with "aa" marks a new frame, so the buffered
                            // previous frame is decoded first and then replaced.
                            if (msg.startsWith("aa")) {
                                if (!TextUtils.isEmpty(totalData)) {
                                    byte[] tempdata = BleUtils.toByteArray(totalData);
                                    // Fewer than 3 bytes leave no length byte at index 2, so the
                                    // fragment is dropped.
                                    if (tempdata.length < 3) {
                                        totalData = HexUtil.formatHexString(data);
                                        return;
                                    }
                                    // Byte 2 holds the frame length, and the payload is that
                                    // length minus 5, starting at index 3. For a 24-byte frame
                                    // with byte 2 = 0x15 (21), the length is 16, and bytes 3 to 18
                                    // are copied and decrypted. If the frame is only 10 bytes but
                                    // byte 2 says 48, the length becomes 10 - 5 = 5.
                                    int length = (tempdata[2] & 0xFF) - 5;
                                    if (tempdata.length < length)
                                        length = tempdata.length - 5;
                                    if (tempdata.length == length) {
                                        totalData = HexUtil.formatHexString(data);
                                        return;
                                    }
                                    // A length byte below 5 gives a negative length, and a length
                                    // past the end of the frame cannot be copied; both cases drop
                                    // the frame.
                                    if (length < 0 || length > tempdata.length - 3) {
                                        totalData = HexUtil.formatHexString(data);
                                        return;
                                    }
                                    byte[] temp = new byte[length];
                                    System.arraycopy(tempdata, 3, temp, 0, length);
                                    String plain = "";
                                    String PASSWORD24= "YOUR_AES_KEY_16B";
                                    // If decryption throws, the frame is dropped and the buffer
                                    // restarts from the current packet.
                                    try {
                                        plain = AES.Decrypt(HexUtil.formatHexString(temp), PASSWORD24);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        totalData = HexUtil.formatHexString(data);
                                        return;
                                    }
                                    // Only a frame that decrypts cleanly reaches DeviceBean and
                                    // the event with hasData set.
                                    DeviceBean.getInstance().parse(plain);
                                    BleEvent bleEvent = new BleEvent(true,VariableName.CONNECT_SUCCESS);
                                    bleEvent.hasData = true;
                                    EventBus.getDefault().post(bleEvent);
                                }
                                totalData = HexUtil.formatHexString(data);
                            } else {
                                // Packets that do not start with "aa" are continuation fragments
                                // and are appended to the frame under construction.
                                totalData += HexUtil.formatHexString(data);
                            }
                        }else{
                            // On the 3000 service, each packet starting with "bb" is parsed on its
                            // own as a complete, unencrypted frame; all other packets are ignored.
                            if(msg.startsWith("bb")){
                                byte[] frame =  BleUtils.toByteArray(msg);
                                DeviceBean.getInstance().parse(frame);
                                BleEvent bleEvent = new BleEvent(true,VariableName.CONNECT_SUCCESS);
                                bleEvent.hasData = true;
                                EventBus.getDefault().post(bleEvent);
                            }
                        }
                    }
                });

    }

}

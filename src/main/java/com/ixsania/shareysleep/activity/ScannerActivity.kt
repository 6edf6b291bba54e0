/*
 * Scans for Bluetooth LE devices, lists them and connects to the one the user taps, then opens
 * EditDeviceInfoActivity once the connection is reported. The flow starts when the window gains
 * focus with an empty list: if Bluetooth is off, a dialog is shown and the check repeats every 500
 * ms until Bluetooth is on, then a scan runs. MyBleScanCallback fills deviceList, which the
 * adapter shares, and starts and stops the progress animations. Connection results arrive through
 * EventBus as BleEvent posts on the main thread; the screen registers in getLayoutId and
 * unregisters in both finish and onDestroy.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.ScannerAdapter
import com.ixsania.shareysleep.contract.ScannerContract
import com.ixsania.shareysleep.presenter.ScannerPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import java.lang.ref.WeakReference
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_scanner.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zzw.library.App
import zzw.library.base.BaseMvpActivity
import zzw.library.bean.BleEvent
import zzw.library.bean.DeviceBean
import zzw.library.constant.VariableName

/**
 * 1.扫描蓝牙
 * 2.展示设备列表
 * 3.连接蓝牙
 */

class ScannerActivity : BaseMvpActivity<ScannerPresenter>(), ScannerContract.ScannerView {

    private val TAG = "蓝牙扫描"

    /**
     * The adapter is built on this same list object, so every add or clear here needs a notify
     * call before the rows change.
     */
    private var deviceList = ArrayList<BleDevice>()

    private var mAdapter = ScannerAdapter(R.layout.item_scan_devices, deviceList)

    /**
     * Set on each row tap. bleConEvent only navigates when this is not empty, so a connection
     * reported before any tap in this screen leaves the user here.
     */
    private var deviceName = ""

    /**
     * Polls for Bluetooth while it is off, on the main looper instead of blocking it.
     */
    private val handler = Handler()

    override fun success() {
    }

    override fun initData() {
    }


    override fun getLayoutId(): Int {
        // The isRegistered check stops a second call from registering twice, which EventBus would
        // reject.
        if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return R.layout.activity_scanner
    }

    override fun initView() {
        tv_title.text = getString(R.string.scan_device)
        /*图标变为暗色*/
        StatusBarUtil.setRootViewFitsSystemWindows(this, false) // 使内容显示在通知栏下方
        StatusBarUtil.setTranslucentStatus(this) // 透明状态栏
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) { // true, 状态栏字体为深色
            //如果不支持设置深色风格，则设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this, 0x00000000)
        }
        iv_back.setOnClickListener { finish() }
        iv_menu.setOnClickListener {
            //TODO 设置点击事件
        }
        /*recyclerView*/
        rv_device.adapter = mAdapter
        rv_device.layoutManager = LinearLayoutManager(this)
        // A tap stops any running scan and disconnects the stored device before it connects to the
        // tapped row.
        mAdapter.setOnItemClickListener { _, _, position ->
            deviceName = deviceList[position].name
            // 如果正在扫描
            if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
                // 取消扫描
                BleManager.getInstance().cancelScan()
            }
            // 判断是否发生了蓝牙连接，如果有就断开连接
            if (DeviceBean.getInstance().bleDevice != null) {
                Log.d(TAG, "断开连接")
                BleManager.getInstance().disconnect(DeviceBean.getInstance().bleDevice)
            }
            // 再次检查有无蓝牙连接，如果是同一设备则断开并退出
            if (DeviceBean.getInstance().bleDevice != null) {
                // Names are compared, not device objects. If DeviceBean still holds a device with
                // the tapped row's name, the tap ends after disconnecting, so tapping the
                // connected device drops it instead of reconnecting.
                if (DeviceBean.getInstance().bleDevice.name == deviceList[position].name) {
                    Log.d(TAG, "断开连接")
                    BleManager.getInstance().disconnect(DeviceBean.getInstance().bleDevice)
                    return@setOnItemClickListener
                }
            }
            /*链接蓝牙*/
            showLoadingDialog(getString(R.string.connecting))
            // The loading dialog stays up until bleConEvent reports the connection's result.
            App.instance.connect(deviceList[position])
        }
        /*检查设备是否支持BLE*/
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Only a toast is shown here; setup goes on and the enable request below still runs.
            Toast.makeText(this, R.string.ble_open_fail, Toast.LENGTH_SHORT).show()
        }
        // 请求打开蓝牙
        if (!BleManager.getInstance().isBlueEnable) BleManager.getInstance().enableBluetooth()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // A scan only starts while the list is empty, so regaining focus after a scan has
            // found devices does not wipe the list. If a scan found nothing, it is retried the
            // next time the window gains focus.
            if (deviceList.size == 0) {
                //判断蓝牙开启状态
                if (!BleManager.getInstance().isBlueEnable) {
                    showLoadingDialog("正在打开蓝牙...")
                }
                // 等待蓝牙打开：每 500 ms 再查一次，不阻塞主线程，对话框保持显示
                handler.removeCallbacksAndMessages(null)
                if (!BleManager.getInstance().isBlueEnable) {
                    // The retry calls this method with true, so the empty-list and Bluetooth
                    // checks run again. For example, if Bluetooth comes on at 1.2 s, the third
                    // poll, at 1.5 s, sees it.
                    handler.postDelayed({ onWindowFocusChanged(true) }, 500)
                    return
                }
                hideLoadingDialog() // 关掉等待框
                scan()
            }
        }
    }

    /**
     * 连接状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bleConEvent(conEvent: BleEvent) {
        if (conEvent.isConnect) {
            // The dialog is hidden before the empty-name check, so it closes even when no
            // navigation follows.
            hideLoadingDialog()
            if (TextUtils.isEmpty(deviceName)) return
            val intent = Intent(this, EditDeviceInfoActivity::class.java)
            // The extra carries the name of the device held by DeviceBean, not deviceName.
            intent.putExtra("deviceName", DeviceBean.getInstance().bleDevice.name)
            startActivity(intent)
            finish()
        } else {
            // A failed connect ends the wait; the disconnect that a tap may make first does not.
            if (conEvent.code == VariableName.CONNECT_FAILED) hideLoadingDialog()
            // Any event that is not a connect clears the stored device, so the next tap skips both
            // disconnect branches.
            DeviceBean.getInstance().bleDevice = null
        }
        // This line runs for disconnect events and after navigation; a connect with an empty
        // deviceName returns before it.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 扫描设备
     */
    private fun scan() {
        BleManager.getInstance().scan(MyBleScanCallback(this))
    }

    private fun startAnim() {
        progress_circular.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_enter_top))
        tv_tip.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_text_enter))
        spread_inside.visibility = View.VISIBLE
    }

    private fun finishAnim() {
        progress_circular.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_exit_top))
        tv_tip.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_text_exit))
        spread_inside.visibility = View.GONE
        // ll_load is hidden 400 ms after the exit animations start, not at once.
        Handler().postDelayed({ ll_load.visibility = View.GONE }, 400)
    }

    override fun finish() {
        // This unregisters here as well as in onDestroy, so no BleEvent reaches the screen after
        // bleConEvent has navigated away.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A pending Bluetooth poll is dropped so that it cannot call onWindowFocusChanged after
        // the screen is destroyed.
        handler.removeCallbacksAndMessages(null)
        // A screen destroyed without finish(), as on rotation, unregisters here.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        if (BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan()
        }
    }

    /**
     * 扫描回调，以弱引用持有Activity
     */
    class MyBleScanCallback(scannerActivity: ScannerActivity) : BleScanCallback() {
        var activityRef: WeakReference<ScannerActivity> = WeakReference(scannerActivity)
        val activity: ScannerActivity? = activityRef.get()

        override fun onScanStarted(success: Boolean) {
            if (activity != null) {
                Log.d(activity.TAG, "扫描开始")
                activity.startAnim()
                // Each scan rebuilds the list from empty. The stored device, if there is one, is
                // put back first so it sits at position 0, ahead of the scan results.
                activity.deviceList.clear()
                // 添加已连接的设备
                if (DeviceBean.getInstance().bleDevice != null) {
                    activity.deviceList.add(DeviceBean.getInstance().bleDevice)
                }
                activity.mAdapter.notifyDataSetChanged()
            }
        }

        override fun onScanning(bleDevice: BleDevice?) {
            if (activity != null) {
                if (bleDevice == null) return
                // Devices without a name are left out. Each device kept is appended and announced
                // at its new last index, for example index 2 when it becomes the third row.
                if (bleDevice.name != null) {
                    activity.deviceList.add(bleDevice)
                    activity.mAdapter.notifyItemInserted(activity.deviceList.size - 1)
                }
            }
        }

        override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
            if (activity != null) {
                Log.d(activity.TAG, "扫描结束")
                // Only the animations end here. The passed result list is not used, because rows
                // were already added one by one in onScanning.
                activity.finishAnim()
            }
        }
    }
}

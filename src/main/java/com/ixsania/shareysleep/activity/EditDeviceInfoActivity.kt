/*
 * Edits a device's name: the name from the launching intent prefills the field, commit sends it
 * with the edited text to the presenter, and the ScannerView success callback confirms with a
 * toast and closes the screen.
 */
package com.ixsania.shareysleep.activity

import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.ScannerContract
import com.ixsania.shareysleep.presenter.ScannerPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_edit_device_info.*
import zzw.library.base.BaseMvpActivity
import zzw.library.util.ToastUtil

/**
 * 功能描述：编辑设备信息
 */
class EditDeviceInfoActivity : BaseMvpActivity<ScannerPresenter>(), ScannerContract.ScannerView {
    private var deviceName: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_edit_device_info
    }

    override fun initData() {
        
    }

    override fun initView() {
        deviceName = intent.getStringExtra("deviceName")
        if (deviceName != null) {
            et_device_name.setText(deviceName)
        } else {
            // Defaulting to empty keeps deviceName non-null, which the assertion in the commit
            // handler relies on.
            deviceName = ""
        }
        tv_title.text = getString(R.string.scan_device)
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        iv_back.setOnClickListener { finish() }
        iv_menu.visibility = View.GONE
        btn_commit.setOnClickListener {
            if (TextUtils.isEmpty(et_device_name.text.toString())) return@setOnClickListener
            // Launched with "A" and edited to "B", this calls bindUserDevice("A", "1", "B");
            // whitespace-only text is not empty, so it passes the check above.
            presenter.bindUserDevice(deviceName!!,"1", et_device_name.text.toString())
        }
    }

    override fun success() {
        ToastUtil.showMessage("添加成功")
        // Finish waits 500 ms on this thread's looper instead of closing immediately.
        Handler().postDelayed({ finish() }, 500)
    }


}

/*
 * Shows the add-smart-device screen, whose only actions are opening DeviceListActivity from the
 * intellect_device row and finishing on back. Status bar setup and hiding the menu icon follow the
 * same steps as the other screens here. The presenter and view contract are declared, but no
 * presenter call is made in this file, and initData does nothing.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.AddIntellectContract
import com.ixsania.shareysleep.presenter.AddIntellectPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import zzw.library.base.BaseMvpActivity

/**
 * @Description: 添加智能设备
 */
class AddIntellectActivity: BaseMvpActivity<AddIntellectPresenter>(), AddIntellectContract.AddIntellectView {
    override fun getLayoutId(): Int {
        return R.layout.activity_add_intellect
    }

    override fun initData() {




    }

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = getString(R.string.add_smart)
        val ivMenu = findViewById<ImageView>(R.id.iv_menu)
        ivMenu.visibility = View.GONE

        // Starts DeviceListActivity with no extras and leaves this screen on the back stack.
        findViewById<RelativeLayout>(R.id.intellect_device).setOnClickListener {
            startActivity(Intent(this, DeviceListActivity::class.java))
        }


        // Back only finishes this activity and passes no result to the caller.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }
    }

}

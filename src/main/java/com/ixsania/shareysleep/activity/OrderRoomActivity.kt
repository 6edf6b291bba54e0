/*
 * Shows the room booking screen from activity_order_room, with an over-scroll effect on its scroll
 * view and a see-through status bar. Back closes the screen, and the commit button only shows a
 * fixed toast, so no booking request is made here.
 */
package com.ixsania.shareysleep.activity

import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.HotelDetailContract
import com.ixsania.shareysleep.presenter.HotelDetailPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import zzw.library.base.BaseMvpActivity
import zzw.library.util.ToastUtil

/**
 * 预约房源
 */
class OrderRoomActivity : BaseMvpActivity<HotelDetailPresenter>(), HotelDetailContract.HotelDetailView {

    override fun initView() {
        OverScrollDecoratorHelper.setUpOverScroll(findViewById<ScrollView>(R.id.scrollView))//设置拉伸组件
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        // When the status bar cannot be switched to its light theme, it falls back to a fully
        // transparent colour (ARGB 0x00000000, alpha 0).
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x00000000)
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<Button>(R.id.btn_commit).setOnClickListener { ToastUtil.showMessage("功能暂未开放") }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_room
    }

    override fun initData() {
    }


}

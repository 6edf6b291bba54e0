/*
 * Shows the message notice screen. initView makes the status bar translucent with dark content
 * where that succeeds, sets the title, hides the menu icon and lets the back icon close the
 * activity. initData is empty, so no data is loaded here.
 */
package com.ixsania.shareysleep.activity

import android.view.View
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.MessageNoticeContract
import com.ixsania.shareysleep.presenter.MessageNoticePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_message_notice.*
import zzw.library.base.BaseMvpActivity

class MessageNoticeActivity : BaseMvpActivity<MessageNoticePresenter>(), MessageNoticeContract.MessageNoticeView {
    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this)

        // When setStatusBarDarkTheme returns false, the status bar color is set to 0 instead,
        // which as an ARGB int is fully transparent.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }

        tv_title.text = "消息"

        iv_menu.visibility = View.GONE

        iv_back.setOnClickListener {
            finish()
        }
    }
    override fun getLayoutId(): Int =R.layout.activity_message_notice

    override fun initData() {
    }


}

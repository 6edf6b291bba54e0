/*
 * Shows the consultation record screen as a static page. It styles the status bar, sets a fixed
 * title, hides the menu icon and lets the back icon close the screen; initData loads nothing.
 */
package com.ixsania.shareysleep.activity

import android.view.View

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.MessageNoticeContract
import com.ixsania.shareysleep.presenter.MessageNoticePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_search_record.*

import zzw.library.base.BaseMvpActivity

class SearchRecordActivity : BaseMvpActivity<MessageNoticePresenter>(), MessageNoticeContract.MessageNoticeView {

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false) // 使内容显示在通知栏下方
        StatusBarUtil.setTranslucentStatus(this) // 透明状态栏
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) { // true, 状态栏字体为深色
            //如果不支持设置深色风格，则设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this, 0x00000000)
        }
        tv_title.text = "咨询记录"
        // The menu icon is hidden here rather than just left without a click listener.
        iv_menu.visibility = View.GONE
        iv_back.setOnClickListener { finish() }
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_record
    }

}

/*
 * Shows the effective-time screen: it styles the status bar, adds overscroll bounce to the scroll
 * view, hides the menu icon and opens TimeSettingActivity when the time-setting row is tapped,
 * while back simply finishes.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import android.view.View
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.presenter.AddIntellectPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_effective_time.*
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import zzw.library.base.BaseMvpActivity

/**
 * 功能描述：有效时段
 */
class EffectiveTimeActivity : BaseMvpActivity<AddIntellectPresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_effective_time
    }

    override fun initData() {
        
    }

    override fun initView() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView)
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        // If the dark status-bar theme cannot be applied, the code falls back to setting the
        // status-bar colour to 0 instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        tv_title.text = getString(R.string.effective_time2)
        iv_menu.visibility = View.GONE
        iv_back.setOnClickListener { finish() }
        rl_time_setting.setOnClickListener {
            startActivity(Intent(this, TimeSettingActivity::class.java))
        }
    }

}

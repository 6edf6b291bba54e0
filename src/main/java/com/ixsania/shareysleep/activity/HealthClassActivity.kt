/*
 * Shows the health classroom screen: initView makes the status bar translucent, sets the title
 * from a string resource and closes the screen when the back icon is tapped, while initData does
 * nothing.
 */
package com.ixsania.shareysleep.activity

import android.widget.ImageView
import android.widget.TextView
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.ExpertClassContract
import com.ixsania.shareysleep.presenter.ExpertClassPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import zzw.library.base.BaseMvpActivity

class HealthClassActivity : BaseMvpActivity<ExpertClassPresenter>(), ExpertClassContract.ExpertClassView {
    override fun initView() {
        //透明status
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        // Only when dark status bar icons cannot be set does the code fall back to setting a
        // status bar color.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x00000000)
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.health_classroom)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_health_class
    }

    override fun initData() {

    }
}

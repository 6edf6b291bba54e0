/*
 * Shows the hot activity screen: initView makes the status bar translucent, titles it from a
 * string resource and lets the back icon close it, while initData does nothing.
 */
package com.ixsania.shareysleep.activity

import android.widget.ImageView
import android.widget.TextView
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.HotActivityContract
import com.ixsania.shareysleep.presenter.HotActivityPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import zzw.library.base.BaseMvpActivity

class HotActivity : BaseMvpActivity<HotActivityPresenter>(), HotActivityContract.HotActivityView {
    override fun initView() {
        //透明status
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        // A status bar color is set only as a fallback when setStatusBarDarkTheme returns false.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x00000000)
        }

        findViewById<TextView>(R.id.tv_title).text = getString(R.string.hot_activity)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hot
    }

    override fun initData() {

    }
}

/*
 * Shows a splash layout and makes the status bar translucent, then after a fixed delay replaces
 * itself with MainActivity.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import android.os.Handler

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import zzw.library.base.BaseMvpActivity

class LauncherActivity : BaseMvpActivity<MinePresenter>() {
    /**
     * Created without a Looper argument, so it posts to the thread that constructs the activity.
     */
    private val handler = Handler()

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            // The colour fallback runs only when the dark status-bar theme could not be applied.
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        // Opens MainActivity once, 2000 ms after the view is set up, in place of the splash.
        handler.postDelayed(object : Runnable {
            override fun run() {
                startActivity(Intent(this@LauncherActivity, MainActivity::class.java))
                finish()
            }

        }, 2000L)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lanuch
    }

    override fun initData() {

    }

    override fun onDestroy() {
        // Leaving within the two seconds opens nothing.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

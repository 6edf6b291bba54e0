/*
 * Shows a mode setting screen: it sets up the status bar and title, hides the menu icon and closes
 * on back. The confirm button only shows a success toast and stores nothing. The MineView
 * callbacks are empty, so presenter results have no effect here.
 */
package com.ixsania.shareysleep.activity

import android.view.View
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.MineContract
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_mode_set.*
import zzw.library.base.BaseMvpActivity
import zzw.library.bean.UserProfileBean
import zzw.library.util.ToastUtil

class ModeSetActivity : BaseMvpActivity<MinePresenter>(), MineContract.MineView{
    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }

        tv_title.text = getString(R.string.mode_setting)
        iv_menu.visibility = View.GONE

        iv_back.setOnClickListener {
            finish()
        }

        btn_exit.setOnClickListener {
            // Only a toast is shown; no presenter call or saved setting follows the tap.
            ToastUtil.showMessage("设置成功")
        }
    }
    override fun getLayoutId(): Int= R.layout.activity_mode_set
    override fun initData() {
    }

    /**
     * Left empty; presenter success has no visible result on this screen.
     */
    override fun success() {
    }

    override fun setUserInfo(userInfo: UserProfileBean) {
    }
}

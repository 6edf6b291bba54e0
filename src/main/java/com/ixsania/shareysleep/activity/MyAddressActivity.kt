/*
 * Shows the address management screen. It makes the status bar translucent, sets the title, swaps
 * the menu icon for an add image and closes on back. No click handler is set on that icon,
 * initData is empty and the MineView callbacks do nothing.
 */
package com.ixsania.shareysleep.activity

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.MineContract
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_my_address.*
import zzw.library.base.BaseMvpActivity
import zzw.library.bean.UserProfileBean

class MyAddressActivity : BaseMvpActivity<MinePresenter>(), MineContract.MineView{
    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }

        tv_title.text = "地址管理"
        iv_menu.setImageResource(R.mipmap.ic_add)

        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int= R.layout.activity_my_address
    override fun initData() {
    }

    override fun success() {
    }

    override fun setUserInfo(userInfo: UserProfileBean) {
    }
}

/*
 * Shows a referral-prize screen whose toolbar hides the menu icon and turns the text action into a
 * rules entry that only shows a toast. It implements MineView, but setUserInfo and success have
 * empty bodies, so nothing MinePresenter passes back changes the screen. initData starts no load.
 */
package com.ixsania.shareysleep.activity

import android.view.View

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.MineContract
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_recommend_prize.*

import zzw.library.base.BaseMvpActivity
import zzw.library.bean.UserProfileBean
import zzw.library.util.ToastUtil

class RecommendPrizeActivity : BaseMvpActivity<MinePresenter>(),MineContract.MineView {
    override fun getLayoutId(): Int {
        return R.layout.activity_recommend_prize
    }

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this,false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        tv_title.text=getString(R.string.recommend_prize)
        iv_menu.visibility=View.GONE
        tv_next.visibility=View.VISIBLE
        // Setting the text here replaces whatever text the layout gave tv_next, so this label
        // shows whatever the layout's default is.
        tv_next.text="活动规则"
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        tv_next.setOnClickListener(View.OnClickListener {
            ToastUtil.showMessage("暂无内容")
        })
    }

    override fun initData() {
    }

    override fun setUserInfo(userInfo: UserProfileBean) {
    }

    override fun success() {
    }

}

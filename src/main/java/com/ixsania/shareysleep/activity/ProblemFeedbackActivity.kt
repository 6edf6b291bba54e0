/*
 * Shows the feedback form with a titled header and a hidden menu icon. The close icon hides the
 * ll_1 block, while the ll_2 row and the commit button only show a fixed toast. Nothing is sent to
 * MinePresenter from this screen.
 */
package com.ixsania.shareysleep.activity

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.MineContract
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import zzw.library.base.BaseMvpActivity
import zzw.library.bean.UserProfileBean
import zzw.library.util.ToastUtil

/**
 * 问题反馈
 */
class ProblemFeedbackActivity : BaseMvpActivity<MinePresenter>(), MineContract.MineView {


    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x00000000)
        }
        findViewById<ImageView>(R.id.iv_menu).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.feedback)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // Nothing sets ll_1 visible again, so a closed block stays gone until the layout is
        // inflated anew.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { findViewById<LinearLayout>(R.id.ll_1).visibility = View.GONE }

        findViewById<LinearLayout>(R.id.ll_2).setOnClickListener { ToastUtil.showMessage("功能暂未开放") }

        findViewById<Button>(R.id.btn_commit).setOnClickListener { ToastUtil.showMessage("功能暂未开放") }

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_problem_feedback
    }

    override fun initData() {
    }

    /**
     * Both view callbacks are required by MineContract.MineView and do nothing here.
     */
    override fun success() {

    }

    override fun setUserInfo(userInfo: UserProfileBean) {
    }
}

/*
 * Sets up a goods detail screen. initView gives the scroll view an overscroll bounce effect and
 * makes the status bar translucent. It wires the back icon to close the screen and the commit
 * button to show a toast saying the feature is not yet open. getLayoutId names the layout whose
 * views initView looks up, and initData does nothing.
 */
package com.ixsania.shareysleep.activity

import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.PointsMallContract
import com.ixsania.shareysleep.presenter.PointMallPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import zzw.library.base.BaseMvpActivity
import zzw.library.util.ToastUtil

class GoodsDetailActivity : BaseMvpActivity<PointMallPresenter>(), PointsMallContract.PointsMallView {
    override fun initView() {
        OverScrollDecoratorHelper.setUpOverScroll(findViewById<ScrollView>(R.id.scrollView))
        //透明status
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        // The fixed fallback color is applied only when setStatusBarDarkTheme returns false.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.btn_commit).setOnClickListener {
            ToastUtil.showMessage("功能暂未开放")

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_detail
    }

    override fun initData() {

    }
}

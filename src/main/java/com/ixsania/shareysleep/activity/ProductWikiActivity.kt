/*
 * Shows the product wiki page from activity_product_wiki, with a translucent status bar, the wiki
 * title and a back button that finishes the activity. initData loads nothing.
 */
package com.ixsania.shareysleep.activity

import android.widget.ImageView
import android.widget.TextView
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.ProductWikiContract
import com.ixsania.shareysleep.presenter.ProductWikiPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import zzw.library.base.BaseMvpActivity

/**
 * 产品维基百科
 */
class ProductWikiActivity : BaseMvpActivity<ProductWikiPresenter>(), ProductWikiContract.ProductWikiView {

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        // When dark status bar text cannot be set, the bar is made fully transparent (ARGB
        // 0x00000000).
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x00000000)
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.wiki)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_product_wiki
    }

    override fun initData() {
    }
}

/*
 * Shows one of two fixed texts, picked by the int extra "type": 1 gives the privacy policy and
 * anything else gives the user agreement. The base class calls initData before initView, so type
 * is read from the intent before the title and body views are filled. The status bar is made
 * transparent with dark icons.
 */
package com.ixsania.shareysleep.activity

import android.widget.ImageView
import android.widget.TextView

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import zzw.library.base.BaseMvpActivity

/**
 * @Description: 用户协议（type 0）和隐私政策（type 1），由关于我们打开
 */
class AgreementActivity : BaseMvpActivity<MinePresenter>() {
    private var type = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_agreement
    }

    override fun initData() {
        // A missing extra gives 0, which means the user agreement.
        type = intent.getIntExtra("type", 0)
    }

    override fun initView() {
        // false lets the layout draw under the status bar, which the next call makes transparent.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        // This returns false below API 23. The colour set then is 0, which is fully transparent in
        // ARGB.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Any type other than 1 shows the user agreement.
        if (type == 1) {
            findViewById<TextView>(R.id.tv_title).text = getString(R.string.agreement_privacy_title)
            findViewById<TextView>(R.id.tv_agreement_content).text = getString(R.string.agreement_privacy_content)
        } else {
            findViewById<TextView>(R.id.tv_title).text = getString(R.string.agreement_user_title)
            findViewById<TextView>(R.id.tv_agreement_content).text = getString(R.string.agreement_user_content)
        }
    }
}

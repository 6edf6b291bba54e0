/*
 * Sets up the About screen: it styles the status bar, fixes the title text, hides the menu icon
 * and shows this app's installed version name. The two rows both open AgreementActivity and differ
 * only in the int extra "type" they pass, 0 or 1. The back icon finishes the activity, and no
 * presenter call is made.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import zzw.library.base.BaseMvpActivity

/**
 * @Description: 关于我们
 */
class AboutActivity: BaseMvpActivity<MinePresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initData() {




    }

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        // setStatusBarColor runs with 0 only when setStatusBarDarkTheme returns false.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "关于我们"
        val ivMenu = findViewById<ImageView>(R.id.iv_menu)
        ivMenu.visibility = View.GONE

        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }
        // Sends type 0, while the rl_personal row below sends type 1; the receiving screen tells
        // the two rows apart only by this value.
        findViewById<RelativeLayout>(R.id.rl_user).setOnClickListener {
            val intent = Intent(this, AgreementActivity::class.java)
            intent.putExtra("type", 0)
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.rl_personal).setOnClickListener {
            val intent = Intent(this, AgreementActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        // Looks up this app's own package with flags 0. A versionName of "1.2.0" shows as
        // "v1.2.0", and a null one shows as "vnull" through the string template.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val tvVersion = findViewById<TextView>(R.id.tv_version)
        tvVersion.text = "v${packageInfo.versionName}"
    }
}

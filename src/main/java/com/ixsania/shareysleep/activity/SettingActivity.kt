/*
 * Lists account settings. Message notices opens MessageNoticeActivity, four other entries only
 * show a "not yet available" toast, and logout clears the stored login values and restarts
 * MainActivity. If the dark status bar text style cannot be set, a semi-transparent black bar is
 * used instead.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import android.view.View

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_setting.*

import zzw.library.base.BaseMvpActivity
import zzw.library.util.ActivityManager
import zzw.library.util.PreferenceUtils
import zzw.library.util.ToastUtil

class SettingActivity : BaseMvpActivity<MinePresenter>() {
    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false) // 使内容显示在通知栏下方
        StatusBarUtil.setTranslucentStatus(this) // 透明状态栏
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) { // true, 状态栏字体为深色
            //如果不支持设置深色风格，则设置半透明状态栏颜色
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        tv_title.text = getString(R.string.setting)
        iv_menu.visibility = View.GONE
        iv_back.setOnClickListener { finish() }

        message_notice.setOnClickListener {//消息通知
            val intent = Intent(this, MessageNoticeActivity::class.java)
            startActivity(intent)
        }
        change_pwd.setOnClickListener {//修改密码
            ToastUtil.showMessage("功能暂未开放")
        }
        change_bind_phone.setOnClickListener {//绑定手机
            ToastUtil.showMessage("功能暂未开放")
        }
        set_private_pwd.setOnClickListener {//设置隐私密码
            ToastUtil.showMessage("功能暂未开放")
        }
        clear_memory.setOnClickListener {//清理内存
            ToastUtil.showMessage("功能暂未开放")
        }
        btn_exit.setOnClickListener {//退出登录
            // The five stored login and profile values are removed before a new MainActivity is
            // started.
            PreferenceUtils.remove("TOKEN")
            PreferenceUtils.remove("userId")
            PreferenceUtils.remove("headImg")
            PreferenceUtils.remove("nickName")
            PreferenceUtils.remove("phoneNumber")
            // Any open MainActivity is finished first, so the one started next is a new instance
            // and not the old one brought back.
            ActivityManager.getInstance().finishActivity(MainActivity::class.java)
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            // This screen also closes, which leaves the new MainActivity on top.
            finish()
        }
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }
}

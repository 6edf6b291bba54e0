/*
 * Logs in with a phone number and an SMS code through MinePresenter. Tapping send starts a
 * 60-second resend countdown driven by MyHandler, which reads and writes the activity's time field
 * and relabels the send button each second. Tapping login passes the phone and code to the
 * presenter, and its success callback swaps in a new MainActivity.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.MineContract
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import java.lang.ref.WeakReference

import zzw.library.base.BaseMvpActivity
import zzw.library.bean.UserProfileBean
import zzw.library.util.ActivityManager

class LoginActivity : BaseMvpActivity<MinePresenter>(), MineContract.MineView {

    override fun getLayoutId(): Int {
        // The handler is built here rather than in a field initializer; the send-code listener and
        // onDestroy both dereference it with !!, so it must exist before either runs.
        handler = MyHandler(this)
        return R.layout.activity_login
    }

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }

        })
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Message 0 is handled at once, so the label shows 59 right away and the button
                // stays disabled until the countdown runs out.
                handler!!.sendEmptyMessage(0)
                findViewById<TextView>(R.id.tv_send_code).isEnabled = false
                presenter.sendCode(findViewById<EditText>(R.id.et_phone).text.toString())
            }

        })
        findViewById<Button>(R.id.btn_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.loginBySms(findViewById<EditText>(R.id.et_phone).text.toString(), findViewById<EditText>(R.id.et_code).text.toString())
            }
        })
    }

    override fun initData() {

    }

    override fun setUserInfo(userInfo: UserProfileBean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending countdown message so MyHandler stops touching this activity's views
        // once it is destroyed.
        handler!!.removeCallbacksAndMessages(null)
    }

    override fun success() {
        // Any MainActivity already on the stack is closed first, so a new instance starts from
        // scratch.
        ActivityManager.getInstance().finishActivity(MainActivity::class.java)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Seconds left on the resend countdown; MyHandler decrements it and sets it back to 60 when it
     * reaches zero.
     */
    private var time = 60

    private var handler: MyHandler? = null

    // Counts the resend timer down once a second, then re-enables the send button.
    class MyHandler(activity: LoginActivity) : Handler() {
        private val mActivity = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (mActivity.get()!!.time > 0) {
                --mActivity.get()!!.time

                mActivity.get()!!.findViewById<TextView>(R.id.tv_send_code).text = "已发送(${mActivity.get()!!.time})"
                // Example: starting from 60, messages one second apart show 59 down to 0, and the
                // next one takes the else branch and resets.
                sendEmptyMessageDelayed(0, 1000L)
            } else {
                mActivity.get()!!.findViewById<TextView>(R.id.tv_send_code).text = "获取验证码"
                mActivity.get()!!.time = 60
                mActivity.get()!!.findViewById<TextView>(R.id.tv_send_code).isEnabled = true
            }
        }
    }


}

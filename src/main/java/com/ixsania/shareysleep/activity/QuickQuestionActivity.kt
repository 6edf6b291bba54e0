/*
 * Builds a consultation screen entirely in initView. The toolbar hides its menu icon, shows a text
 * action and gets a title, and the back arrow finishes the activity. The text action, the image
 * view and the placeholder that forwards to it all end in the same fixed toast, and no presenter
 * call is made.
 */
package com.ixsania.shareysleep.activity

import android.view.View

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.ExpertClassContract
import com.ixsania.shareysleep.presenter.ExpertClassPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_quick_question.*

import zzw.library.base.BaseMvpActivity
import zzw.library.util.ToastUtil

class QuickQuestionActivity : BaseMvpActivity<ExpertClassPresenter>(),ExpertClassContract.ExpertClassView {
    override fun getLayoutId(): Int {
        return R.layout.activity_quick_question
    }

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this,false)
        StatusBarUtil.setTranslucentStatus(this)
        // When setStatusBarDarkTheme returns false, the bar gets color 0 instead, which as an ARGB
        // int is fully transparent.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }

        iv_menu.visibility=View.GONE
        tv_next.visibility=View.VISIBLE
        tv_title.text=getString(R.string.quick_consult)
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        tv_next.setOnClickListener(View.OnClickListener {
            ToastUtil.showMessage("功能暂未开放")
        })
        // Tapping the placeholder image forwards to the image picker view
        iv_1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // callOnClick runs only iv_img's listener, without the click sound or
                // accessibility event that performClick adds, so both views show the same toast.
                iv_img.callOnClick()
            }

        })
        iv_img.setOnClickListener(View.OnClickListener {
            ToastUtil.showMessage("功能暂未开放")
        })
    }

    override fun initData() {
    }

}

/*
 * Lists doctors in a RecyclerView from rows added in code, with a quick-ask button that opens
 * QuickQuestionActivity. The list and the adapter are created together as fields. initView
 * attaches the adapter and the listeners, and initData appends the rows and then notifies the
 * adapter.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.DoctorAdapter
import com.ixsania.shareysleep.bean.DoctorBean
import com.ixsania.shareysleep.contract.ExpertClassContract
import com.ixsania.shareysleep.presenter.ExpertClassPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_rapid_consultation.*

import zzw.library.base.BaseMvpActivity
import zzw.library.util.ToastUtil

class RapidConsultationActivity : BaseMvpActivity<ExpertClassPresenter>(),ExpertClassContract.ExpertClassView {
    private var data=ArrayList<DoctorBean>()
    /**
     * Built from the data list declared just above, so that field must stay first. Rows added to
     * data later appear only after the adapter is notified.
     */
    private var mAdapter= DoctorAdapter(R.layout.item_doctor,data)
    override fun getLayoutId(): Int {
        return R.layout.activity_rapid_consultation
    }

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this,false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }

        tv_title.text=getString(R.string.rapid_consultation)
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        rv_data_list.adapter=mAdapter
        rv_data_list.layoutManager = LinearLayoutManager(this)
        // Only taps on the tv_inquiry child are handled. Any other child id falls through the when
        // and does nothing, and position is never read.
        mAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.tv_inquiry->{
                    ToastUtil.showMessage("功能暂未开放")
                }
            }
        })
        iv_quick_ask.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@RapidConsultationActivity, QuickQuestionActivity::class.java))
            }

        })
        iv_today.setOnClickListener(View.OnClickListener {
            ToastUtil.showMessage("内容暂未开放")
        })
    }

    override fun initData() {
        // The first and third rows repeat the same text with different avatar resources, and the
        // list keeps both as separate rows.
        data.add(DoctorBean(R.mipmap.img_head_1,"王丽华","主任医师","浙江省立同德医院","",0,0))
        data.add(DoctorBean(R.mipmap.img_head_2,"刘雅琴","主任医师","江苏省人民医院","",0,0))
        data.add(DoctorBean(R.mipmap.img_head_3,"王丽华","主任医师","浙江省立同德医院","",0,0))
        // Needed because the rows went straight into the shared list rather than through an
        // adapter method.
        mAdapter.notifyDataSetChanged()
    }

}

/*
 * Shows the doctors for one hospital: the title comes from the "hospitalName" extra set by
 * FamousDoctorActivity, and the list is three fixed DoctorBean entries built in initData and shown
 * with the item_doctor_2 row layout. Child-view taps are routed by view id; only tv_inquiry
 * reacts, with a toast saying the feature is not open yet, and every other child id is ignored.
 */
package com.ixsania.shareysleep.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.DoctorAdapter
import com.ixsania.shareysleep.bean.DoctorBean
import com.ixsania.shareysleep.contract.ExpertClassContract
import com.ixsania.shareysleep.presenter.ExpertClassPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_famous_doctor_detail.*
import zzw.library.base.BaseMvpActivity
import zzw.library.util.ToastUtil
import java.util.ArrayList

class FamousDoctorDetailActivity : BaseMvpActivity<ExpertClassPresenter>(),
    ExpertClassContract.ExpertClassView {
    /**
     * Declared before mAdapter because Kotlin runs property initializers in order and the
     * adapter's initializer reads this list.
     */
    private val data: ArrayList<DoctorBean> = ArrayList()
    private val mAdapter: DoctorAdapter =
        DoctorAdapter(R.layout.item_doctor_2, data)

    override fun getLayoutId(): Int {
        return R.layout.activity_famous_doctor_detail
    }

    override fun initData() {
        // Unlike the consultation screen, these entries fill the specialty text and the two
        // trailing numbers, 375 and 469, the same for all three doctors.
        data.add(
            DoctorBean(
                R.mipmap.img_head_4,
                "赵刚",
                "主任医师",
                "浙江省立同德医院",
                "擅长：神经系统单基因遗传病基因诊断、治疗及遗传咨询。包括遗传性神经肌肉病(DMD...)",
                375, 469
            )
        )
        data.add(
            DoctorBean(
                R.mipmap.img_head_5,
                "孙涛",
                "主任医师",
                "江苏省人民医院",
                "擅长：神经系统单基因遗传病基因诊断、治疗及遗传咨询。包括遗传性神经肌肉病(DMD...)",
                375, 469
            )
        )
        data.add(
            DoctorBean(
                R.mipmap.img_head_6,
                "赵刚",
                "主任医师",
                "浙江省立同德医院",
                "擅长：神经系统单基因遗传病基因诊断、治疗及遗传咨询。包括遗传性神经肌肉病(DMD...)",
                375, 469
            )
        )
        mAdapter.notifyDataSetChanged()
    }

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        // If the activity is started without the extra, getStringExtra returns null and the title
        // is set to empty text.
        tv_title.text = intent.getStringExtra("hospitalName")
        iv_menu.visibility = View.GONE
        iv_back.setOnClickListener { finish() }
        rv_data_list.adapter = mAdapter
        rv_data_list.layoutManager = LinearLayoutManager(this)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_inquiry -> ToastUtil.showMessage("功能暂未开放")
                else -> {
                }
            }
        }
    }

}

/*
 * Lists consultation doctors in a RecyclerView from a fixed list built in code. initData appends
 * nine DoctorBean entries that cycle through three profiles and notifies the adapter; initView
 * styles the status bar and binds the adapter with a vertical LinearLayoutManager. The list and
 * adapter are created with the activity object, so both exist whichever init method runs first.
 */
package com.ixsania.shareysleep.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.DoctorAdapter
import com.ixsania.shareysleep.bean.DoctorBean
import com.ixsania.shareysleep.contract.ExpertClassContract
import com.ixsania.shareysleep.presenter.ExpertClassPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_expert_consultation.*
import zzw.library.base.BaseMvpActivity
import java.util.ArrayList

/**
 * 功能描述：专家会诊
 */
class ExpertConsultationActivity : BaseMvpActivity<ExpertClassPresenter>(),
    ExpertClassContract.ExpertClassView {
    /**
     * Must stay declared before mAdapter: Kotlin runs property initializers in order, so moving it
     * below would hand the adapter a null list.
     */
    private val data: ArrayList<DoctorBean> = ArrayList()
    /**
     * Uses the item_doctor row layout; FamousDoctorDetailActivity builds the same adapter type
     * with item_doctor_2.
     */
    private val mAdapter: DoctorAdapter =
        DoctorAdapter(R.layout.item_doctor, data)

    override fun getLayoutId(): Int {
        return R.layout.activity_expert_consultation
    }

    override fun initData() {
        // Each DoctorBean here takes an image resource, name, title and hospital, with an empty
        // fourth string and both trailing numbers 0; FamousDoctorDetailActivity fills those last
        // three fields.
        data.add(
            DoctorBean(
                R.mipmap.img_head_1,
                "李静",
                "主任医师",
                "浙江省立同德医院",
                "", 0, 0
            )
        )
        data.add(
            DoctorBean(
                R.mipmap.img_head_2,
                "王丽",
                "主任医师",
                "江苏省人民医院",
                "", 0, 0
            )
        )
        data.add(
            DoctorBean(
                R.mipmap.img_head_3,
                "李静",
                "主任医师",
                "浙江省立同德医院",
                "", 0, 0
            )
        )
        data.add(
            DoctorBean(
                R.mipmap.img_head_1,
                "李静",
                "主任医师",
                "浙江省立同德医院",
                "", 0, 0
            )
        )
        data.add(
            DoctorBean(
                R.mipmap.img_head_2,
                "王丽",
                "主任医师",
                "江苏省人民医院",
                "", 0, 0
            )
        )
        data.add(
            DoctorBean(
                R.mipmap.img_head_3,
                "李静",
                "主任医师",
                "浙江省立同德医院",
                "", 0, 0
            )
        )
        data.add(
            DoctorBean(
                R.mipmap.img_head_1,
                "李静",
                "主任医师",
                "浙江省立同德医院",
                "", 0, 0
            )
        )
        data.add(
            DoctorBean(
                R.mipmap.img_head_2,
                "王丽",
                "主任医师",
                "江苏省人民医院",
                "", 0, 0
            )
        )
        data.add(
            DoctorBean(
                R.mipmap.img_head_3,
                "李静",
                "主任医师",
                "浙江省立同德医院",
                "", 0, 0
            )
        )
        // One notify after all nine adds refreshes the whole list at once instead of per
        // insertion.
        mAdapter.notifyDataSetChanged()
    }

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        rv_data_list.adapter = mAdapter
        rv_data_list.layoutManager = LinearLayoutManager(this)
        mAdapter.setOnItemChildClickListener { adapter, view, position -> }
    }


}

/*
 * Lists hospitals by name and opens FamousDoctorDetailActivity for the tapped one, passing its
 * name as the "hospitalName" extra, which the detail screen shows as its title. The names are a
 * fixed list of ten strings added in initData; some appear twice, and a tapped duplicate opens the
 * same title as its twin.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.HospitalAdapter
import com.ixsania.shareysleep.contract.ExpertClassContract
import com.ixsania.shareysleep.presenter.ExpertClassPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_famous_doctor.*
import zzw.library.base.BaseMvpActivity
import java.util.ArrayList

/**
 * 功能描述：名医坐诊
 */
class FamousDoctorActivity : BaseMvpActivity<ExpertClassPresenter>(),
    ExpertClassContract.ExpertClassView {
    /**
     * Must stay declared above mAdapter, whose initializer reads it; initData fills this same
     * instance.
     */
    private var data: ArrayList<String> = ArrayList()
    private val mAdapter: HospitalAdapter =
        HospitalAdapter(R.layout.item_hospital, data)

    override fun getLayoutId(): Int {
        return R.layout.activity_famous_doctor
    }

    override fun initData() {
        data.add("北京协和医院")
        data.add("四川大学华西医院")
        data.add("解放军总医院（301医院）")
        data.add("上海瑞金医院")
        data.add("空军军医大学西京医院")
        data.add("复旦大学附属中山医院")
        data.add("华中科技大学附属同济医院")
        data.add("解放军总医院（301医院）")
        data.add("上海瑞金医院")
        data.add("四川大学华西医院")
        mAdapter.notifyDataSetChanged()
    }

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        tv_title.text = getString(R.string.famous_doctor)
        iv_back.setOnClickListener { finish() }
        rv_data_list.adapter = mAdapter
        rv_data_list.layoutManager = LinearLayoutManager(this)
        // position indexes data directly, so tapping the third row sends data[2]; this only lines
        // up while the adapter shows this list in order.
        mAdapter.setOnItemClickListener { adapter, view, position -> startActivity(Intent(this,FamousDoctorDetailActivity::class.java).putExtra("hospitalName",data[position])) }
    }

}

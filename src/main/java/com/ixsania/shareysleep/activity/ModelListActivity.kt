/*
 * Lists preset modes for one device type and opens NewIntellectActivity with the chosen one.
 * initData reads deviceType and deviceName from the launching intent and fills the data list that
 * mAdapter shows. Only the bed type adds entries; the conditioner type, the curtains type and any
 * other value leave the list empty. Tapping a row forwards deviceType, deviceName and that row's
 * text as extras.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.ModelAdapter
import com.ixsania.shareysleep.common.DeviceEnum
import com.ixsania.shareysleep.contract.AddIntellectContract
import com.ixsania.shareysleep.presenter.AddIntellectPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_model_list.*
import zzw.library.base.BaseMvpActivity

class ModelListActivity : BaseMvpActivity<AddIntellectPresenter>() ,AddIntellectContract.AddIntellectView{
    private var deviceType: Int? = null
    private var deviceName: String? = null
    private var data: ArrayList<String> = ArrayList()
    /**
     * The adapter is built on the same list object as data, so adding to data and then notifying
     * makes the rows appear; assigning a new list to data would leave the adapter on the old one.
     */
    private val mAdapter = ModelAdapter(R.layout.item_model, data)

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }

        // The title and hidden menu icon depend on deviceType already being set from the intent.
        // If it is still null when initView runs, the title keeps its layout value and the menu
        // icon stays visible.
        if(deviceType!=null){
            tv_title.text = deviceName
            iv_menu.visibility = View.GONE
        }
        rv_model.adapter = mAdapter
        rv_model.layoutManager = LinearLayoutManager(this)

        mAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this@ModelListActivity, NewIntellectActivity::class.java)
            intent.putExtra("deviceType", deviceType)
            intent.putExtra("deviceName", deviceName)
            // position indexes data directly, which matches the rows because the adapter shows
            // that same list.
            intent.putExtra("model", data[position])
            startActivity(intent)
        }

        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // A missing extra defaults to the bed. deviceType is never null after this line, so the let
        // block below always runs.
        deviceType = intent.getIntExtra("deviceType", DeviceEnum.BED.type)
        deviceName =  intent.getStringExtra("deviceName")
        deviceType?.let {
            when (it) {
                DeviceEnum.BED.type -> {
                    data.add("一键放平")
                    data.add("起床模式")
                    data.add("牵引模式（左）")
                    data.add("牵引模式（右）")
                    data.add("观影模式")
                    data.add("瑜伽模式")
                    data.add("睡眠模式")
                    // The seven bed modes are added before a single notify, so the list redraws
                    // once.
                    mAdapter.notifyDataSetChanged()
                }
                DeviceEnum.CONDITIONER.type -> {

                }
                DeviceEnum.CURTAINS.type -> {
                }
            }
        }
    }



    override fun getLayoutId(): Int =R.layout.activity_model_list


}

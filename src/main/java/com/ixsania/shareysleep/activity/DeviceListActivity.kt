/*
 * Shows a fixed list of three bedroom device types and opens ModelListActivity for the one tapped.
 * The adapter is built around the same ArrayList that initData refills. Refilling that list and
 * calling notifyDataSetChanged is enough to update the screen. The click handler can read the
 * tapped entry straight from data by position. initView sets up the status bar, title,
 * RecyclerView and back button.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.IntellectDeviceAdapter
import com.ixsania.shareysleep.common.DeviceEnum
import com.ixsania.shareysleep.bean.IntellectDeviceBean
import com.ixsania.shareysleep.contract.AddIntellectContract
import com.ixsania.shareysleep.presenter.AddIntellectPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import zzw.library.base.BaseMvpActivity

class DeviceListActivity : BaseMvpActivity<AddIntellectPresenter>(), AddIntellectContract.AddIntellectView {

    private var data: ArrayList<IntellectDeviceBean> = ArrayList()

    /**
     * Must stay below data: properties initialise in declaration order, so the adapter receives
     * the already created list and both share one instance.
     */
    private val mAdapter = IntellectDeviceAdapter(R.layout.item_intellect_device, data)
    override fun getLayoutId(): Int {
        return R.layout.activity_device_list
    }

    override fun initView() {
        //全透明状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格，则设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.device_list)
        findViewById<ImageView>(R.id.iv_menu).visibility = View.GONE

        findViewById<RecyclerView>(R.id.rv_device).adapter = mAdapter
        findViewById<RecyclerView>(R.id.rv_device).layoutManager = LinearLayoutManager(this@DeviceListActivity)
        // The position i indexes data directly, which holds because the adapter displays that very
        // list; deviceType and deviceName travel as extras to ModelListActivity.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val intent = Intent(this@DeviceListActivity, ModelListActivity::class.java)
            intent.putExtra("deviceType", data[i].deviceType)
            intent.putExtra("deviceName", data[i].deviceName)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener { finish() })
    }

    override fun initData() {

        // Clearing first keeps a repeated call from showing each device twice.
        data.clear()
        data.add(IntellectDeviceBean("智慧云床垫", "", DeviceEnum.BED.type, "卧室", "", false, null))
        data.add(IntellectDeviceBean("智能变频空调", "", DeviceEnum.CONDITIONER.type, "卧室", "", false, null))
        data.add(IntellectDeviceBean("智能窗帘", "", DeviceEnum.CURTAINS.type, "卧室", "", false, null))
        // Needed because the list was changed in place rather than handed to the adapter anew.
        mAdapter.notifyDataSetChanged()

    }

}

/*
 * Shows a scrolling list of hotel packages and opens the detail screen when a row is tapped.
 * initView wires the adapter, layout manager, title and back button. initData fills the shared
 * data list with fixed sample entries and tells the adapter to redraw. The presenter and view
 * contract are declared, but nothing here calls them.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.HotelAdapter
import com.ixsania.shareysleep.bean.HotelInfoBean
import com.ixsania.shareysleep.contract.SleepExperienceContract
import com.ixsania.shareysleep.presenter.SleepExperiencePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import zzw.library.base.BaseMvpActivity

class HotelListActivity : BaseMvpActivity<SleepExperiencePresenter>(), SleepExperienceContract.SleepExperienceView {

    /**
     * Backing list handed to the adapter below; rows appear only after initData fills it and
     * notifies the adapter.
     */
    private val data: ArrayList<HotelInfoBean> = ArrayList()
    private val mAdapter = HotelAdapter(R.layout.item_hotel, data)

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        // setStatusBarDarkTheme returns false when it cannot apply the dark icon style, and only
        // then is the bar colour set instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        findViewById<RecyclerView>(R.id.rv_hotel_list).adapter = mAdapter
        findViewById<RecyclerView>(R.id.rv_hotel_list).layoutManager = LinearLayoutManager(this)

        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Every row opens the same detail screen; neither the position nor the tapped
                // HotelInfoBean is put in the Intent.
                startActivity(Intent(this@HotelListActivity, HotelDetailActivity::class.java))
            }
        }

        findViewById<TextView>(R.id.tv_title).text = getString(R.string.hotel_list)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun initData() {
        // Three sample entries, added three times over, give nine rows; the second argument is
        // left empty in each.
        data.add(HotelInfoBean("深圳鹏瑞莱佛士34层星空坊 舒适套房+自助", "", 1000.0, 4.5f))
        data.add(HotelInfoBean("深圳大梅沙京基海湾大酒店套餐 含双早", "", 1500.0, 4.0f))
        data.add(HotelInfoBean("深圳观澜湖度假酒店家庭度假套餐 大型休闲场景", "", 1500.0, 5.0f))

        data.add(HotelInfoBean("深圳鹏瑞莱佛士34层星空坊 舒适套房+自助", "", 1000.0, 4.5f))
        data.add(HotelInfoBean("深圳大梅沙京基海湾大酒店套餐 含双早", "", 1500.0, 4.0f))
        data.add(HotelInfoBean("深圳观澜湖度假酒店家庭度假套餐 大型休闲场景", "", 1500.0, 5.0f))

        data.add(HotelInfoBean("深圳鹏瑞莱佛士34层星空坊 舒适套房+自助", "", 1000.0, 4.5f))
        data.add(HotelInfoBean("深圳大梅沙京基海湾大酒店套餐 含双早", "", 1500.0, 4.0f))
        data.add(HotelInfoBean("深圳观澜湖度假酒店家庭度假套餐 大型休闲场景", "", 1500.0, 5.0f))
        // Needed because the items were added after the adapter was already attached to the
        // RecyclerView.
        mAdapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hotel_list
    }
}

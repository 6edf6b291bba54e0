/*
 * Shows a hotel detail screen built from entries fixed in code. initView attaches two adapters, a
 * six-column grid of facilities and a vertical list of rooms, and opens OrderRoomActivity when a
 * room is tapped. initData then fills a three-image banner, six facility entries and six room
 * names. Once each list is filled, it notifies that list's adapter.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.HotelActionAdapter
import com.ixsania.shareysleep.adapter.HotelRoomAdapter
import com.ixsania.shareysleep.bean.HotelActionBean
import com.ixsania.shareysleep.contract.HotelDetailContract
import com.ixsania.shareysleep.presenter.HotelDetailPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import zzw.library.base.BaseMvpActivity

class HotelDetailActivity : BaseMvpActivity<HotelDetailPresenter>(), HotelDetailContract.HotelDetailView {
    private val listBanner: MutableList<Int> = ArrayList()
    private val bannerViewList: MutableList<View> = ArrayList()
    private val data =  ArrayList<HotelActionBean>()
    private val roomData = ArrayList<String>()
    /**
     * Both adapters are constructed with data and roomData while those lists are still empty, and
     * initData calls notifyDataSetChanged after it fills each list.
     */
    private val mAdapter = HotelActionAdapter(R.layout.item_action, data)
    private val rAdapter = HotelRoomAdapter(R.layout.item_room, roomData)
    override fun initView() {
        //透明status
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        // false is passed for the dark theme here; the color fallback still runs only if the call
        // returns false.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x00000000)
        }

        findViewById<RecyclerView>(R.id.rv_action).adapter = mAdapter
        // Six spans match the six facility entries, so they fill exactly one row.
        findViewById<RecyclerView>(R.id.rv_action).layoutManager = GridLayoutManager(this,6)
        findViewById<RecyclerView>(R.id.rv_room).adapter = rAdapter
        findViewById<RecyclerView>(R.id.rv_room).layoutManager = LinearLayoutManager(this)

        // Every row opens the same order screen, and the tapped position is not put into the
        // Intent.
        rAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@HotelDetailActivity, OrderRoomActivity::class.java)
            startActivity(intent)
        }


        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }

    override fun initData() {

        listBanner.add(R.mipmap.hotel_detail_bg)
        listBanner.add(R.mipmap.hotel_detail_bg)
        listBanner.add(R.mipmap.hotel_detail_bg)

        // Each resource id gets its own ImageView, loaded through Glide with the same image as the
        // error fallback, so the banner shows three identical pages.
        for (resId in listBanner) {
            val imageView = ImageView(this)
            Glide.with(this).load(resId).error(R.mipmap.hotel_detail_bg).into(imageView)
            bannerViewList.add(imageView)
        }
        findViewById<BGABanner>(R.id.banner).setData(bannerViewList)

        data.add(HotelActionBean(R.mipmap.ic_wifi,"WIFI"))
        data.add(HotelActionBean(R.mipmap.ic_ai_sence,"智能场景"))
        data.add(HotelActionBean(R.mipmap.ic_eat,"餐饮"))
        data.add(HotelActionBean(R.mipmap.ic_keep,"健身"))
        data.add(HotelActionBean(R.mipmap.ic_swimming,"游泳"))
        data.add(HotelActionBean(R.mipmap.ic_parking,"停车"))
        mAdapter.notifyDataSetChanged()

        roomData.add("豪华总统套房")
        roomData.add("智慧家庭科技房")
        roomData.add("豪华总统套房")
        roomData.add("智慧家庭科技房")
        roomData.add("豪华总统套房")
        roomData.add("智慧家庭科技房")
        rAdapter.notifyDataSetChanged()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hotel_detail
    }


}

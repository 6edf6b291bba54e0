/*
 * Shows a banner of three identical local images above a fixed list of three hotels, all inside a
 * scroll view that is given an over-scroll bounce. Tapping any hotel row opens
 * `HotelDetailActivity`, and `tv_more` opens `HotelListActivity`. Neither passes which hotel was
 * chosen. `initData` clears the banner lists and `data` first, so a repeat call rebuilds the
 * content instead of appending to it.
 */
package com.ixsania.shareysleep.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.activity.HotelDetailActivity
import com.ixsania.shareysleep.activity.HotelListActivity
import com.ixsania.shareysleep.adapter.HotelAdapter
import com.ixsania.shareysleep.bean.HotelInfoBean
import com.ixsania.shareysleep.presenter.SleepExperiencePresenter
import kotlinx.android.synthetic.main.hotel_list_fragment.*
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import zzw.library.base.BaseMvpFragment

class HotelListFragment : BaseMvpFragment<SleepExperiencePresenter>() {
    private val data = ArrayList<HotelInfoBean>()
    private val listBanner = mutableListOf<Int>()
    private val bannerViewList = mutableListOf<View>()

    /**
     * The adapter keeps this `data` list, so rows are replaced in place and then announced with
     * `notifyDataSetChanged`.
     */
    private val mAdapter = HotelAdapter(R.layout.item_hotel, data)

    override fun getLayoutId(): Int {
        return R.layout.hotel_list_fragment
    }

    override fun initView() {
        // Adds the library's bounce effect to `scrollView`, which holds both the banner and the
        // list.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView)
        rv_hotel_list.adapter = mAdapter
        rv_hotel_list.layoutManager = LinearLayoutManager(activity)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(activity, HotelDetailActivity::class.java))
        }
        tv_more.setOnClickListener {
            startActivity(Intent(activity, HotelListActivity::class.java))
        }
    }

    override fun initData() {
        listBanner.clear()
        bannerViewList.clear()
        listBanner.add(R.mipmap.article_bg)
        listBanner.add(R.mipmap.article_bg)
        listBanner.add(R.mipmap.article_bg)
        // The error image is the same `article_bg` resource being loaded, so a failed load still
        // shows that picture.
        listBanner.forEach {
            val bannerView = ImageView(getContext())
            //Glide
            Glide.with(context!!).load(it).error(R.mipmap.article_bg).dontAnimate().into(bannerView)
            bannerViewList.add(bannerView)
        }
        banner.setData(bannerViewList)


        // Refills the shared list in place; the three `HotelInfoBean` entries appear in the order
        // added once the adapter is notified.
        data.clear()
        data.add(HotelInfoBean("深圳鹏瑞莱佛士34层星空坊 舒适套房+自助", "", 1000.00, 4.5f))
        data.add(HotelInfoBean("深圳大梅沙京基海湾大酒店套餐 含双早", "", 1500.00, 4.0f))
        data.add(HotelInfoBean("深圳观澜湖度假酒店家庭度假套餐 大型休闲场景", "", 1500.00, 5.0f))
        mAdapter.notifyDataSetChanged()
    }

}

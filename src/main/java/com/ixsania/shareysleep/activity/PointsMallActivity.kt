/*
 * Builds the points mall screen. initData fills a BGABanner with three image views, and initView
 * pairs a TabLayout with a ViewPager of five GoodsFragment pages. setTab installs the adapter and
 * links the tabs, and setTabItem then renames the tabs this creates, so the two must run in that
 * order. A tab listener also moves the pager to the selected tab. The integral guide link only
 * shows a fixed toast.
 */
package com.ixsania.shareysleep.activity

import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.FragmentPageAdapter
import com.ixsania.shareysleep.contract.PointsMallContract
import com.ixsania.shareysleep.fragment.GoodsFragment
import com.ixsania.shareysleep.presenter.PointMallPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import zzw.library.base.BaseMvpActivity
import zzw.library.util.ToastUtil

/**
 * 积分商城
 */
class PointsMallActivity : BaseMvpActivity<PointMallPresenter>(), PointsMallContract.PointsMallView {

    /**
     * Banner drawable ids and the image views built from them in initData. The two lists grow in
     * step, with one view per id.
     */
    private val listBanner = ArrayList<Int>()
    private val bannerViewList = ArrayList<View>()

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.points_mall)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_integral_guide).setOnClickListener { ToastUtil.showMessage("功能暂未开放") }


        // setupWithViewPager in setTab rebuilds the tabs from the adapter. Titles set before it
        // would be lost, and getTabAt would find no tabs.
        setTab()
        setTabItem()

        findViewById<TabLayout>(R.id.tab_type).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                findViewById<ViewPager>(R.id.view_page).currentItem = tab!!.position
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_points_mall
    }

    override fun initData() {

        // The same drawable is added three times, which gives three identical banner pages.
        listBanner.add(R.mipmap.integral_banner)
        listBanner.add(R.mipmap.integral_banner)
        listBanner.add(R.mipmap.integral_banner)

        listBanner.forEach {
            //构建Banner分页属性
            val view = ImageView(this)
            // dontAnimate skips Glide's crossfade, and a failed load falls back to the same
            // integral_banner image.
            Glide.with(this).load(it).error(R.mipmap.integral_banner).dontAnimate().into(view)
            bannerViewList.add(view)
        }

        findViewById<BGABanner>(R.id.banner).setData(bannerViewList)
    }

    /**
     * 设置Tab
     */
    private fun setTab() {
        findViewById<TabLayout>(R.id.tab_type).run {
            // Five pages, matched by index to the five titles in setTabItem. Adding a page needs a
            // title there too.
            val fragments = listOf<Fragment>(
                    GoodsFragment(),
                    GoodsFragment(),
                    GoodsFragment(),
                    GoodsFragment(),
                    GoodsFragment()
            )

            this@PointsMallActivity.findViewById<ViewPager>(R.id.view_page).adapter = FragmentPageAdapter(fragments, supportFragmentManager)
            setupWithViewPager(this@PointsMallActivity.findViewById(R.id.view_page))
        }
    }

    /**
     * 设置Tab title
     */
    private fun setTabItem() {
        val tabTitles = listOf("全部商品", "热门商品", "靠背抱枕", "电子设备", "日常用品")
        findViewById<TabLayout>(R.id.tab_type).run {
            // getTabAt returns null for a missing index, and the safe call then skips that title
            // instead of throwing.
            getTabAt(0)?.text = tabTitles[0]
            getTabAt(1)?.text = tabTitles[1]
            getTabAt(2)?.text = tabTitles[2]
            getTabAt(3)?.text = tabTitles[3]
            getTabAt(4)?.text = tabTitles[4]
        }
    }


}

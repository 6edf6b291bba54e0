/*
 * Sets up a full-screen sleep-experience page: a tab strip over a view pager holding five pages.
 * initView first makes the status bar transparent, then calls setTab and setItem in that order.
 * setTab installs the pages and links the tab strip, which builds one tab per page. setItem then
 * relabels those tabs. A page-change listener keeps the tab indicator following swipes, and
 * onTabSelected moves the pager to a chosen tab.
 */
package com.ixsania.shareysleep.fragment

import com.google.android.material.tabs.TabLayout
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.FragmentPageAdapter
import com.ixsania.shareysleep.contract.SleepExperienceContract
import com.ixsania.shareysleep.presenter.SleepExperiencePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import com.ixsania.shareysleep.view.NoScrollViewPager
import kotlinx.android.synthetic.main.fragment_sleep_experience.*

import zzw.library.base.BaseMvpFragment

/**
 * @Package: com.ixsania.shareysleep.fragment
 * @Description: 睡眠体验
 */
class SleepExperienceFragment : BaseMvpFragment<SleepExperiencePresenter>(),
    SleepExperienceContract.SleepExperienceView, TabLayout.OnTabSelectedListener {

    private val TAG = "睡眠体验"

    override fun getLayoutId() = R.layout.fragment_sleep_experience

    override fun initData() {
    }

    override fun initView() {
        //设置全屏
        StatusBarUtil.setRootViewFitsSystemWindows(activity, false)
        //更改状态栏为透明状态
        StatusBarUtil.setTranslucentStatus(activity)
        // When dark status-bar icons cannot be set, the fallback colour 0x55000000 (ARGB) is a
        // partly transparent black.
        if (!StatusBarUtil.setStatusBarDarkTheme(activity, true)) {
            //为自定义阴影状态栏颜色
            StatusBarUtil.setStatusBarColor(activity, 0x55000000)
        }

        //初始化viewpager
        setTab()
        // Must run after setTab, because the tabs only exist once setupWithViewPager has created
        // them from the adapter. Before that, getTabAt returns null and the ?. calls do nothing.
        setItem()

        vp_sleep_experience.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                tl_table
            )
        )
        // Answers false for every direction passed in by NoScrollViewPager.
        vp_sleep_experience.setSetOnInterceptListener(object : NoScrollViewPager.onInterceptListener {
            override fun onIntercept(direction: Int): Boolean {
                return false
            }
        })
    }



    private fun setTab() {
        // Five separate instances of the same page class, one per tab, so every page starts out
        // identical. Tab i shows fragments[i].
        val fragments = listOf(
            HotelListFragment(),
            HotelListFragment(),
            HotelListFragment(),
            HotelListFragment(),
            HotelListFragment()

        )
        // The pages belong to this fragment's child manager, so they follow its view.
        vp_sleep_experience.adapter = FragmentPageAdapter(fragments, childFragmentManager)
        //与ViewPager进行关联
        tl_table.setupWithViewPager(vp_sleep_experience)
    }

    private fun setItem() {
        // The five titles line up by index with the five pages. Any tab index that is absent is
        // skipped by the ?. calls below.
        val titles =
            listOf(getString(R.string.hotel), getString(R.string.k_center), getString(R.string.a_center), getString(R.string.c_center), getString(R.string.tcm))
        tl_table.getTabAt(0)?.setText(titles[0])
        tl_table.getTabAt(1)?.setText(titles[1])
        tl_table.getTabAt(2)?.setText(titles[2])
        tl_table.getTabAt(3)?.setText(titles[3])
        tl_table.getTabAt(4)?.setText(titles[4])
    }



    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Tab position equals page index, for example the third tab (position 2) shows
        // fragments[2]. The tab is taken as non-null.
        vp_sleep_experience.currentItem = tab!!.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}


}

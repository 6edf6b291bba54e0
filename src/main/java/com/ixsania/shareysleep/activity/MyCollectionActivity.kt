/*
 * Shows the user's collection as two tabs over a ViewPager, labelled with the article and video
 * strings. setTab gives the pager its two fragments and links the TabLayout to it, and setTabItem
 * then names the tabs. That order matters because setupWithViewPager creates the tabs from the
 * adapter, so naming them earlier would find no tabs. Both pages are separate
 * MyCollectionArticleFragment instances.
 */
package com.ixsania.shareysleep.activity

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.FragmentPageAdapter
import com.ixsania.shareysleep.contract.MineContract
import com.ixsania.shareysleep.fragment.MyCollectionArticleFragment
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_my_collection.*
import zzw.library.base.BaseMvpActivity
import zzw.library.bean.UserProfileBean

class MyCollectionActivity : BaseMvpActivity<MinePresenter>(), MineContract.MineView{
    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }

        tv_title.text = "我的收藏"
        iv_menu.visibility = View.GONE

        iv_back.setOnClickListener {
            finish()
        }
        setTab()
        setTabItem()
        tab_type.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab index maps straight to pager page: 0 is article, 1 is video. The !! throws
                // if the callback ever passes a null tab.
                view_page.currentItem = tab!!.position
            }

        })
    }

    private fun setTab() {
        val list = listOf(
            MyCollectionArticleFragment(),
            MyCollectionArticleFragment()
        )

        view_page.adapter = FragmentPageAdapter(list, supportFragmentManager)
        tab_type.setupWithViewPager(view_page)

    }

    private fun setTabItem() {
        val text = listOf(
            getString(R.string.article), getString(R.string.video)
        )
        // getTabAt returns null for an index with no tab, and the safe call then skips naming
        // instead of throwing. The two texts line up with the two fragments built in setTab.
        tab_type.getTabAt(0)?.text = text[0]
        tab_type.getTabAt(1)?.text = text[1]
    }

    override fun getLayoutId(): Int= R.layout.activity_my_collection
    override fun initData() {
    }

    override fun success() {
    }

    override fun setUserInfo(userInfo: UserProfileBean) {
    }

}

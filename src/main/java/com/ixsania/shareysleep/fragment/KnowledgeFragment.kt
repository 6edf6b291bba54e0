/*
 * Shows three pages, article, scene and add, under a tab strip, with the same status-bar setup as
 * the intelligent-scene screen. setTab installs a nested FragmentStatePagerAdapter over a fixed
 * fragment list and links the tabs; setItem then titles them. The swipe-intercept listener returns
 * false for every direction and animates nothing, and the contract callbacks are empty.
 */
package com.ixsania.shareysleep.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.KnowledgeContract
import com.ixsania.shareysleep.presenter.KnowledgePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import com.ixsania.shareysleep.view.NoScrollViewPager
import kotlinx.android.synthetic.main.fragment_knowledge.*
import zzw.library.base.BaseMvpFragment

class KnowledgeFragment : BaseMvpFragment<KnowledgePresenter>(), KnowledgeContract.KnowledgeView,
    TabLayout.OnTabSelectedListener {

    private val TAG = "睡眠知识"

    override fun getLayoutId(): Int {
        return R.layout.fragment_knowledge
    }

    override fun initData() {
    }

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(activity, false)
        //设置状态栏全透明
        StatusBarUtil.setTranslucentStatus(activity)
        if (!StatusBarUtil.setStatusBarDarkTheme(activity, true)) {
            StatusBarUtil.setStatusBarColor(activity, 0x55000000)
        }
        // setTab must come first: setupWithViewPager creates the tabs that setItem titles.
        setTab()
        setItem()

        view_page.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                tl_table
            )
        )

        // Direction is ignored and false is returned, so this screen has no collapsing header.
        view_page.setSetOnInterceptListener(object :NoScrollViewPager.onInterceptListener{
            override fun onIntercept(direction: Int): Boolean {
                return false
            }

        })

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Throws if the tab is null.
        view_page.currentItem = tab!!.position
    }

    private fun setTab() {

        //碎片数据
        var fmList = listOf<Fragment>(
            ArticleFragment(),
            SceneFragment(),
            AddFragment()
        )
        //Page
        view_page.adapter = FragmentPageAdapter2(
            fmList,
            childFragmentManager
        )
        //关联
        tl_table.setupWithViewPager(view_page)
    }

    private fun setItem() {
        // Title order must match fmList: choice 0, scene 1, add 2.
        var items = listOf(getString(R.string.choice), getString(R.string.scene), getString(R.string.add))
        tl_table.getTabAt(0)?.text = items[0]
        tl_table.getTabAt(1)?.text = items[1]
        tl_table.getTabAt(2)?.text = items[2]

    }

    /**
     * Serves the fragments from the list it is given. getItem hands back the same instances each
     * time rather than creating new ones.
     */
    class FragmentPageAdapter2(
        var fmList: List<Fragment>, var fm: FragmentManager
    ) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // A position outside 0 until fmList.size throws; getCount limits the range the pager
            // asks for.
            return fmList[position]
        }

        override fun getCount(): Int {
            return fmList.size
        }

    }
}

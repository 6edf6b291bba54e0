/*
 * Shows a fixed list of six device type names in a RecyclerView inside a scroll view that bounces
 * when over-scrolled. initData fills the list the adapter was built on and then refreshes the
 * adapter.
 */
package com.ixsania.shareysleep.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.SceneDetailAdapter
import com.ixsania.shareysleep.contract.SceneDetailContract
import com.ixsania.shareysleep.presenter.SceneDetailPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_scene_detail.*
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import zzw.library.base.BaseMvpActivity

class SceneDetailActivity : BaseMvpActivity<SceneDetailPresenter>(), SceneDetailContract.SceneDetailView {

    private var data = ArrayList<String>()
    private val mAdapter = SceneDetailAdapter(R.layout.item_scene_detail, data)

    override fun initView() {
        // Gives scrollView an elastic bounce when it is dragged past its edges.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView)

        StatusBarUtil.setRootViewFitsSystemWindows(this, false) // 使内容显示在通知栏下方
        StatusBarUtil.setTranslucentStatus(this) // 透明状态栏
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) { // true, 状态栏字体为深色
            //如果不支持设置深色风格，则设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this, 0x00000000)
        }
        iv_back.setOnClickListener { finish() }
        /*recyclerView*/
        rv_device.adapter = mAdapter
        rv_device.layoutManager = LinearLayoutManager(this)
        mAdapter.setOnItemClickListener { _, _, _ ->

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scene_detail
    }

    override fun initData() {
        // Clearing first keeps repeated calls from doubling the six entries.
        data.clear()
        data.add("电视")
        data.add("空调")
        data.add("扫地机器人")
        data.add("空气净化器")
        data.add("网络摄像头")
        data.add("防盗门锁")
        mAdapter.notifyDataSetChanged()
    }

}

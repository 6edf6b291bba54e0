/*
 * Shows a fixed list of five sleep improvement plans in a RecyclerView, each row built by
 * SleepPlanAdapter from a SleepPlanBean. The adapter is created with the same list object that
 * initData later fills, and notifyDataSetChanged makes the rows appear. A tap on a row's tv_button
 * only shows a toast. The MineView callbacks do nothing here.
 */
package com.ixsania.shareysleep.activity

import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.SleepPlanAdapter
import com.ixsania.shareysleep.bean.SleepPlanBean
import com.ixsania.shareysleep.contract.MineContract
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import java.util.ArrayList

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import zzw.library.base.BaseMvpActivity
import zzw.library.bean.UserProfileBean
import zzw.library.util.ToastUtil

class SleepPlanActivity:BaseMvpActivity<MinePresenter>(), MineContract.MineView {

    private val data = ArrayList<SleepPlanBean>()
    /**
     * The adapter holds a reference to data rather than a copy of its contents. That is why rows
     * added in initData reach the list once the adapter is notified.
     */
    private val mAdapter = SleepPlanAdapter(R.layout.item_sleep_plan, data)

    override fun getLayoutId(): Int {
        return R.layout.activity_sleep_plan
    }

    override fun initView() {
        OverScrollDecoratorHelper.setUpOverScroll(findViewById<ScrollView>(R.id.scrollView))
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.sleep_plan)
        findViewById<ImageView>(R.id.iv_menu).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.rv_data_list).adapter=mAdapter
        //设置参数
        findViewById<RecyclerView>(R.id.rv_data_list).layoutManager = LinearLayoutManager(this)
        // Child clicks on any id other than tv_button fall through the when and do nothing.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.tv_button->{
                    ToastUtil.showMessage("功能暂未开放")
                }
            }
        }
    }

    /**
     * The plans differ only in title and color string; the image and the number 1314 are the same
     * for each.
     */
    override fun initData() {
        data.add(SleepPlanBean(R.mipmap.sleep_plan_bg,"15天睡眠改善计划",1314,"#7579ee"))
        data.add(SleepPlanBean(R.mipmap.sleep_plan_bg,"30天睡眠改善计划",1314,"#F5B756"))
        data.add(SleepPlanBean(R.mipmap.sleep_plan_bg,"45天睡眠改善计划",1314,"#ED604C"))
        data.add(SleepPlanBean(R.mipmap.sleep_plan_bg,"60天睡眠改善计划",1314,"#633155"))
        data.add(SleepPlanBean(R.mipmap.sleep_plan_bg,"90天睡眠改善计划",1314,"#633131"))
        // This call is needed because the entries were added straight into the adapter's backing
        // list after the adapter was attached.
        mAdapter.notifyDataSetChanged()
    }



    override fun success() {

    }

    override fun setUserInfo(userInfo: UserProfileBean) {

    }

}

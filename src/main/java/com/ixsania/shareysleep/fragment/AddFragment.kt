/*
 * Shows two scene sections, manual and automatic, each with its own RecyclerView, AddItemAdapter
 * and backing list. initView wires the adapters, layout managers and the add button, which starts
 * AddIntellectActivity. initData clears both lists and then shows or hides each section's views
 * depending on whether its list has entries. The tip and the add button are hidden only when at
 * least one list has entries.
 */
package com.ixsania.shareysleep.fragment

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.activity.AddIntellectActivity
import com.ixsania.shareysleep.adapter.AddItemAdapter
import com.ixsania.shareysleep.contract.SceneContract
import com.ixsania.shareysleep.presenter.ScenePresenter

import kotlinx.android.synthetic.main.fragment_add.*

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import zzw.library.base.BaseMvpFragment

/**
 * 创建场景
 */
class AddFragment : BaseMvpFragment<ScenePresenter>(), SceneContract.SceneView {

    // 数据集合
    private val manualList = ArrayList<String>()
    private val autoList = ArrayList<String>()

    // 适配器
    private val mAdapter = AddItemAdapter(R.layout.item_add, manualList, 0)
    private val aAdapter = AddItemAdapter(R.layout.item_add, autoList, 1)
    override fun initView() {
        // 过度滚动
        OverScrollDecoratorHelper.setUpOverScroll(scrollView)

        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager instance
        // cannot be attached to two RecyclerViews.
        rv_scene.adapter = mAdapter
        rv_scene.layoutManager = LinearLayoutManager(activity)
        rv_scene2.adapter = aAdapter
        rv_scene2.layoutManager = LinearLayoutManager(activity)

        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {

            }
        })

        tv_add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(activity, AddIntellectActivity::class.java))

            }
        })
    }

    override fun initData() {
        manualList.clear()
        autoList.clear()

        // Section 0 is the manual group and section 1 is the automatic group; each is shown only
        // when its list has at least one entry.
        if (manualList.size > 0) {
            setVisible(0, true)
        } else {
            setVisible(0, false)
        }

        if (autoList.size > 0) {
            setVisible(1, true)
        } else {
            setVisible(1, false)
        }

        // Nothing here sets these views back to VISIBLE, so when both lists are empty they keep
        // whatever visibility they already had.
        if (manualList.size > 0 || autoList.size > 0) {
            tv_tip.visibility = View.GONE
            tv_add.visibility = View.GONE
        }
    }


    /**
     * A type of 0 toggles ll_manual, v1 and rv_scene together, and any other value toggles
     * ll_auto, v2 and rv_scene2. Hiding uses GONE, so hidden views take no space.
     */
    private fun setVisible(type: Int, visible: Boolean) {
        if (type == 0) {
            if (visible) {
                ll_manual.visibility = View.VISIBLE
                v1.visibility = View.VISIBLE
                rv_scene.visibility = View.VISIBLE
            } else {
                ll_manual.visibility = View.GONE
                v1.visibility = View.GONE
                rv_scene.visibility = View.GONE
            }
        } else {
            if (visible) {
                ll_auto.visibility = View.VISIBLE
                v2.visibility = View.VISIBLE
                rv_scene2.visibility = View.VISIBLE
            } else {
                ll_auto.visibility = View.GONE
                v2.visibility = View.GONE
                rv_scene2.visibility = View.GONE
            }
        }
    }

    /**
     * This layout supplies the synthetic view references used above, such as scrollView, rv_scene
     * and tv_add.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_add
    }

}

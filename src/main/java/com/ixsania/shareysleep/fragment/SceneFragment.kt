/*
 * Shows a vertical list of scenes from sceneList, and every row opens SceneDetailActivity.
 * initData decides whether the empty-state label tv_empty shows, based on the list size.
 */
package com.ixsania.shareysleep.fragment

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.activity.SceneDetailActivity
import com.ixsania.shareysleep.adapter.SceneAdapter
import com.ixsania.shareysleep.contract.SceneContract
import com.ixsania.shareysleep.presenter.ScenePresenter

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_sence.*

import zzw.library.base.BaseMvpFragment

//场景列表
class SceneFragment : BaseMvpFragment<ScenePresenter>(), SceneContract.SceneView {
    private val sceneList = ArrayList<String>()
    private val sceneAdapter = SceneAdapter(R.layout.item_scene, sceneList)

    override fun initView() {
        rv_scene.adapter = sceneAdapter
        rv_scene.layoutManager = LinearLayoutManager(activity)
        // The tapped position is not passed on, so every row opens the same detail screen with no
        // extras.
        sceneAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, SceneDetailActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initData() {
        // sceneList is emptied just before the check, so the size at this point is zero and
        // tv_empty is shown.
        sceneList.clear()
        //数据暂无
        if (sceneList.size == 0) {
            tv_empty.visibility = View.VISIBLE
        } else {
            tv_empty.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sence
    }


}

/*
 * Shows a vertical list of goods built from six fixed entries. The adapter is created with the
 * same `data` list, so `initData` refills that list in place and then calls
 * `notifyDataSetChanged`. Tapping the `tv_buy` view in any row opens `GoodsDetailActivity`, and
 * the tapped position is not passed along.
 */
package com.ixsania.shareysleep.fragment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.activity.GoodsDetailActivity
import com.ixsania.shareysleep.adapter.GoodsAdapter
import com.ixsania.shareysleep.bean.GoodsBean
import com.ixsania.shareysleep.contract.PointsMallContract
import com.ixsania.shareysleep.presenter.PointMallPresenter
import kotlinx.android.synthetic.main.fragment_goods.*
import zzw.library.base.BaseMvpFragment

/**
 * 积分商城——商品
 */
class GoodsFragment : BaseMvpFragment<PointMallPresenter>(), PointsMallContract.PointsMallView {

    /**
     * The adapter keeps a reference to this exact list. It must be changed in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private val data = ArrayList<GoodsBean>()

    private val mAdapter = GoodsAdapter(R.layout.item_goods, data)

    override fun getLayoutId() = R.layout.fragment_goods

    override fun initView() {
        rv_data_list.adapter = mAdapter
        rv_data_list.layoutManager = LinearLayoutManager(activity)
        // Only a click on `tv_buy` starts an activity. Any other child view id falls through the
        // `when` and does nothing.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_buy -> {
                    startActivity(Intent(activity, GoodsDetailActivity::class.java))
                }
            }
        }
    }

    override fun initData() {
        // Clearing first means a repeated `initData` call shows the six rows once, not twelve.
        data.clear()
        data.add(GoodsBean(R.mipmap.img_goods_1, "防嗮防紫外线雨伞私人定制", 16500, 1050))
        data.add(GoodsBean(R.mipmap.img_goods_2, "运动系列之小米手环S2", 196200, 1050))
        data.add(GoodsBean(R.mipmap.img_goods_3, "华为智能手机Mate 30 限...", 1650000, 1050))
        data.add(GoodsBean(R.mipmap.img_goods_1, "防嗮防紫外线雨伞私人定制", 16500, 1050))
        data.add(GoodsBean(R.mipmap.img_goods_2, "运动系列之小米手环S2", 196200, 1050))
        data.add(GoodsBean(R.mipmap.img_goods_3, "华为智能手机Mate 30 限...", 1650000, 1050))
        // The list was changed behind the adapter's back, so this full refresh is what makes the
        // new rows appear.
        mAdapter.notifyDataSetChanged()
    }
}

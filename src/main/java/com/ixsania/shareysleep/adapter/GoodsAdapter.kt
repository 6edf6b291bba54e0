/*
 * Binds goods rows: a struck-through market price, the product image, its name, its points cost,
 * and a buy button whose taps reach the item-child click listener.
 */
package com.ixsania.shareysleep.adapter

import android.graphics.Paint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.bean.GoodsBean

import java.util.ArrayList

class GoodsAdapter(layout: Int, data: ArrayList<GoodsBean>) :
    BaseQuickAdapter<GoodsBean, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder, item: GoodsBean) {
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        tvPrice.text = "市场价:" + item.price
        val paint = tvPrice.paint
        // Assigning flags instead of adding to them leaves strike-through as the only paint flag
        // on this TextView.
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //"中间线"
        helper.setImageResource(R.id.iv_goods_img, item.img)
        helper.setText(R.id.tv_goods_name, item.goodsName)
        helper.setText(R.id.tv_integral, item.integral.toString())
        helper.addOnClickListener(R.id.tv_buy)
    }
}

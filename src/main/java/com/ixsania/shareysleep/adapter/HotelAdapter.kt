/*
 * Binds hotel rows with the name, the numeric score, a rating bar driven by the same score, and a
 * yuan price.
 */
package com.ixsania.shareysleep.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.bean.HotelInfoBean

import java.util.ArrayList

class HotelAdapter(layout: Int, data: ArrayList<HotelInfoBean>) :
    BaseQuickAdapter<HotelInfoBean, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder, item: HotelInfoBean) {
        helper.setText(R.id.tv_hotel, item.title)
        helper.setText(R.id.tv_score, item.score.toString())
        helper.setRating(R.id.ratingBar, item.score)
        // %.0f rounds to a whole number, so a price of 299.6 becomes "300" and shows as ¥300.
        val s = String.format("%.0f", item.price)
        helper.setText(R.id.tv_price, "¥"+s)
    }
}

/*
 * Shows each room string as the row title, using the tv_title id from the imported zzw.library R
 * class.
 */
package com.ixsania.shareysleep.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import zzw.library.R

class HotelRoomAdapter(layout: Int, data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layout, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_title, item)
    }
}

/*
 * Binds hotel action rows with an icon and a title. The title id comes from the zzw.library R
 * class, so the row layout must contain that library view id.
 */
package com.ixsania.shareysleep.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.bean.HotelActionBean

import java.util.ArrayList

class HotelActionAdapter(layout: Int, data: ArrayList<HotelActionBean>) :
    BaseQuickAdapter<HotelActionBean, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder, item: HotelActionBean) {
        helper.setImageResource(R.id.iv_icon, item.icon)
        helper.setText(zzw.library.R.id.tv_title, item.title)
    }
}

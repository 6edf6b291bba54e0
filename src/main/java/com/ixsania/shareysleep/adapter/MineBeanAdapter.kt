/*
 * Binds menu rows with an icon resource and a title. The title view id comes from the zzw.library
 * R class and the icon id from the app's R.
 */
package com.ixsania.shareysleep.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.bean.MineBean

import java.util.ArrayList

class MineBeanAdapter(layout: Int, data: ArrayList<MineBean>) :
    BaseQuickAdapter<MineBean, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder, item: MineBean) {
        helper.setImageResource(R.id.iv_icon, item.img)
        helper.setText(zzw.library.R.id.tv_title, item.title)

    }
}

/*
 * Binds string rows into a list whose exec button either reports taps or is hidden, depending on
 * the type chosen at construction.
 */
package com.ixsania.shareysleep.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R

import java.util.ArrayList

class AddItemAdapter(layout: Int, data: ArrayList<String>, var type: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // Only type 0 wires tv_exec to the item-child click listener, and any other value hides it
        // with GONE.
        if (type == 0) {
            helper.addOnClickListener(R.id.tv_exec)
        }else{
            helper.setGone(R.id.tv_exec, false)
        }
    }
}

/*
 * Shows each model name string in the row's tv_model_name view, with no other binding and no child
 * click targets.
 */
package com.ixsania.shareysleep.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R

import java.util.ArrayList

class ModelAdapter(layout: Int, data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_model_name, item)
    }
}

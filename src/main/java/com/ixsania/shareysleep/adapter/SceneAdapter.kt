/*
 * Binds scene cards with the scene name as the title. Two known names also get a background image
 * and a description.
 */
package com.ixsania.shareysleep.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R

import java.util.ArrayList

class SceneAdapter(layout: Int, data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val ivBackground = helper.getView<ImageView>(R.id.iv_background)
        helper.setText(R.id.tv_theme, item)
        // Matching uses the exact Chinese text. Any other scene keeps the background and
        // description from the layout or a recycled row.
        if (item == "离家") {
            ivBackground.setImageResource(R.mipmap.scene_home_level)
            helper.setText(R.id.tv_desc, "扫地机器人开始工作")
        } else if (item == "回家") {
            ivBackground.setImageResource(R.mipmap.scene_home_back)
            helper.setText(R.id.tv_desc, "电视开启空调开启")
        }
    }
}

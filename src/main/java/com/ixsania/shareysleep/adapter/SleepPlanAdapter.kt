/*
 * Binds SleepPlanBean items to plan cards: the name, join count and background image come from the
 * bean. The card's container background is then tinted with the bean's colour string.
 */
package com.ixsania.shareysleep.adapter

import android.graphics.Color
import android.graphics.PorterDuff

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.bean.SleepPlanBean

class SleepPlanAdapter(layout: Int, data: ArrayList<SleepPlanBean>) :
    BaseQuickAdapter<SleepPlanBean, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder?, item: SleepPlanBean?) {
        helper!!.setText(R.id.plan_name, item!!.title)
            .setText(R.id.add_number, "${item.number}人加入")
            .setImageResource(R.id.iv_plan_bg, item.img)

        val cl1 = helper.getView<ConstraintLayout>(R.id.cl_1)
        // bgColor must be a colour string that Color.parseColor accepts, such as "#RRGGBB"; any
        // other value makes it throw.
        cl1.background.setColorFilter(Color.parseColor(item.bgColor), PorterDuff.Mode.DARKEN)
        // Taps on the join button are reported to the adapter's child click listener.
        helper.addOnClickListener(R.id.tv_button)
    }
}

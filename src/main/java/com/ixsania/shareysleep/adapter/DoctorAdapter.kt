/*
 * Fills doctor rows that can come from different layouts. Name and type are always set, while
 * hospital, specialty, points and service count are filled only when the layout has those views.
 */
package com.ixsania.shareysleep.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.bean.DoctorBean

import java.util.ArrayList

class DoctorAdapter(layout: Int, data: ArrayList<DoctorBean>) :
    BaseQuickAdapter<DoctorBean, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder, item: DoctorBean) {
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_type, item.type)
        // getView yields null when the inflated layout lacks the id, so each optional field is
        // checked before setText.
        if (helper.getView<View>(R.id.tv_hospital) != null) {
            helper.setText(R.id.tv_hospital, item.hospital)
        }
        if (helper.getView<View>(R.id.tv_specialty) != null) {
            helper.setText(R.id.tv_specialty, item.specialty)
        }
        if (helper.getView<View>(R.id.tv_integral) != null) {
            helper.setText(R.id.tv_integral, item.integral.toString())
        }
        if (helper.getView<View>(R.id.tv_count) != null) {
            helper.setText(R.id.tv_count, "服务人次" + item.serviceCount)
        }
        // An img of 0 means no resource, so the row keeps whatever image the layout or a recycled
        // row already shows.
        if (item.img != 0){
            helper.setImageResource(R.id.iv_icon, item.img)
        }
        // Taps on the inquiry button go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_inquiry)
    }
}

/*
 * Binds smart device rows with the name, an area label and a type icon. The icon is chosen by
 * comparing deviceType against the DeviceEnum type values.
 */
package com.ixsania.shareysleep.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.bean.IntellectDeviceBean
import com.ixsania.shareysleep.common.DeviceEnum

import java.util.ArrayList

class IntellectDeviceAdapter(layout: Int, data: ArrayList<IntellectDeviceBean>) :
    BaseQuickAdapter<IntellectDeviceBean, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder, item: IntellectDeviceBean) {
        helper.setText(R.id.tv_deviceName, item.deviceName)
        // The area label is a fixed Chinese prefix followed directly by deviceArea.
        helper.setText(R.id.tv_area, "所在区域：" + item.deviceArea)
        val ivDeviceIcon = helper.getView<ImageView>(R.id.iv_device_icon)
        val deviceType = item.deviceType
        // Only bed, conditioner and curtains have icons. Any other type sets no image, so the
        // ImageView keeps what it showed before, including a recycled row's icon.
        if (deviceType == DeviceEnum.BED.type) {
            ivDeviceIcon.setImageResource(R.mipmap.ic_bed)
        } else if (deviceType == DeviceEnum.CONDITIONER.type) {
            ivDeviceIcon.setImageResource(R.mipmap.ic_air_conditioner2)
        }else if (deviceType == DeviceEnum.CURTAINS.type) {
            ivDeviceIcon.setImageResource(R.mipmap.ic_curtain)
        }
    }
}

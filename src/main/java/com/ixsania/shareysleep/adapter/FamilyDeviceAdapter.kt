/*
 * Lists the user's devices by friendly name with a toggle icon and a delete button. The icon
 * depends on whether the row's Bluetooth name matches the saved DEVICE_NAME while bleConnect is
 * set.
 */
package com.ixsania.shareysleep.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import zzw.library.R
import zzw.library.bean.UserDeviceBean
import zzw.library.util.PreferenceUtils

class FamilyDeviceAdapter(layout: Int, data: ArrayList<UserDeviceBean>) :
    BaseQuickAdapter<UserDeviceBean, BaseViewHolder>(layout, data) {

    /**
     * Read only when rows bind, so changing it shows up only after the list is refreshed.
     */
    var bleConnect = false

    override fun convert(helper: BaseViewHolder, item: UserDeviceBean) {
        helper.setText(R.id.tv_title, item.friendlyName)
        if (item.blueName != null){
            // A matching row with bleConnect true gets the off mipmap and all others get on. Rows
            // with a null blueName keep their previous icon.
            if (item.blueName == PreferenceUtils.getString("DEVICE_NAME") && bleConnect){
                helper.setImageResource(com.ixsania.shareysleep.R.id.ivOff, com.ixsania.shareysleep.R.mipmap.off)
            }else{
                helper.setImageResource(com.ixsania.shareysleep.R.id.ivOff, com.ixsania.shareysleep.R.mipmap.on)
            }
        }
        helper.addOnClickListener(com.ixsania.shareysleep.R.id.ivOff)
        helper.addOnClickListener(com.ixsania.shareysleep.R.id.ic_delete)
    }
}

/*
 * Lists scanned Bluetooth devices and labels each one connected or disconnected by comparing it
 * with the device held in the DeviceBean singleton.
 */
package com.ixsania.shareysleep.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.clj.fastble.data.BleDevice
import com.ixsania.shareysleep.R

import java.util.ArrayList

import zzw.library.bean.DeviceBean

/**
 * 蓝牙适配器
 */
class ScannerAdapter(layout: Int, data: ArrayList<BleDevice>) :
    BaseQuickAdapter<BleDevice, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder, item: BleDevice) {
        helper.setText(R.id.tv_name, item.name)
        if (DeviceBean.getInstance().bleDevice == null) {
            helper.setText(R.id.tv_state, mContext.getString(R.string.disconnect))
        } else {
            val bleDevice = DeviceBean.getInstance().bleDevice
            // Matching is by name only, so every scanned device that shares the connected device's
            // name shows as connected.
            if (bleDevice.name == item.name){
                helper.setText(R.id.tv_state, mContext.getString(R.string.connect))
            }else{
                helper.setText(R.id.tv_state, mContext.getString(R.string.disconnect))
            }
        }
        // The state label also acts as a button that reports to the item-child click listener.
        helper.addOnClickListener(R.id.tv_state)
    }
}

/*
 * Holds one shared, mutable list of connected devices for the whole process.
 */
package com.ixsania.shareysleep.data

import com.ixsania.shareysleep.bean.IntellectDeviceBean

/**
 * 已连接设备
 */
object ConnectDevice {
    var deviceList: ArrayList<IntellectDeviceBean> = ArrayList()
}

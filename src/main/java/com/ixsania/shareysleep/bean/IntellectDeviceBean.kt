/*
 * Mutable record of one smart device and its connection flag; device is nullable, so readers must
 * handle its absence.
 */
package com.ixsania.shareysleep.bean

import com.clj.fastble.data.BleDevice

data class IntellectDeviceBean(
    var deviceName: String,
    var deviceAlias: String,
    var deviceType: Int,
    var deviceArea: String,
    var execModel: String,
    var isConnected: Boolean,
    var device: BleDevice?
)

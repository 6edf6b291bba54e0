package com.ixsania.shareysleep.common

/**
 * 智能设备类型; type is the number DeviceListActivity gives each device.
 */
enum class DeviceEnum(val type: Int) {
    BED(1),
    CONDITIONER(2),
    CURTAINS(3)
}

/*
 * Passes device-control settings unchanged to BleControlCenter. Hardness and lifting each take
 * four corner values in leftTop, rightTop, leftBottom, rightBottom order, and heating takes a
 * single gear. No range check or conversion happens here.
 */
package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.ble.BleControlCenter
import com.ixsania.shareysleep.contract.DeviceControlContract

/**
 * @Package: com.ixsania.shareysleep.presenter
 * @Description: 设备控制
 */
class DeviceControlPresenter : DeviceControlContract.DeviceControlPresenter() {

    override fun sendHardness(leftTop: Int, rightTop: Int, leftBottom: Int, rightBottom: Int) {
        BleControlCenter.setHardness(leftTop, rightTop, leftBottom, rightBottom)
    }

    override fun sendLifting(leftTop: Int, rightTop: Int, leftBottom: Int, rightBottom: Int) {
        BleControlCenter.setLifting(leftTop, rightTop, leftBottom, rightBottom)
    }

    override fun sendHeatingGear(gear: Int) {
        BleControlCenter.setHeatingGear(gear)
    }

}

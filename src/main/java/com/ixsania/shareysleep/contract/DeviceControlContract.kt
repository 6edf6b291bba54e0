/*
 * Declares presenter commands that each send plain integer values for four positions or one gear,
 * while the view adds no callbacks of its own.
 */
package com.ixsania.shareysleep.contract

import zzw.library.base.BaseMvpPresenter
import zzw.library.base.BaseMvpView

interface DeviceControlContract {
    interface DeviceControlView : BaseMvpView
    abstract class DeviceControlPresenter : BaseMvpPresenter<DeviceControlView>() {
        abstract fun sendHardness(leftTop: Int, rightTop: Int, leftBottom: Int, rightBottom: Int)
        abstract fun sendHeatingGear(gear: Int)
        abstract fun sendLifting(leftTop: Int, rightTop: Int, leftBottom: Int, rightBottom: Int)
    }
}

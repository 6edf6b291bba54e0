/*
 * Declares presenter calls to bind a device by name and to rename a device, both taking nullable
 * extra arguments. The view gets a single success callback.
 */
package com.ixsania.shareysleep.contract

import zzw.library.base.BaseMvpPresenter
import zzw.library.base.BaseMvpView

interface ScannerContract {
    interface ScannerView : BaseMvpView {
        fun success()
    }

    abstract class ScannerPresenter : BaseMvpPresenter<ScannerView>() {
        abstract fun bindUserDevice(deviceName: String, type: String?, nickName: String?)
        abstract fun editDeviceName(nickName: String?, deviceId: String?)
    }
}

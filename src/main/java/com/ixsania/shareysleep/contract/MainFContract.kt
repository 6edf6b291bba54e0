/*
 * Declares presenter requests for a banner by integer type, a user's devices and unbinding a
 * device. It also declares view callbacks for the banner data, a non-null device list and a
 * generic success signal.
 */
package com.ixsania.shareysleep.contract

import zzw.library.base.BaseMvpPresenter
import zzw.library.base.BaseMvpView
import zzw.library.bean.CarouselListBean
import zzw.library.bean.UserDeviceBean

interface MainFContract {
    interface MainFView : BaseMvpView {
        fun setTopBanner(data: CarouselListBean)
        fun setUserDevices(userDeviceBean: List<UserDeviceBean>)
        fun success()
    }

    abstract class MainFPresenter : BaseMvpPresenter<MainFView>() {
        abstract fun getTopBanner(type: Int)
        abstract fun getUserDevices(userId: String)
        abstract fun deviceUnbind(userId: String, deviceId: String)

    }
}

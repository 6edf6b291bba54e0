/*
 * Fetches the user's devices and the top carousel banner, and unbinds a device, all through
 * App.app().bpService. Each stream is composed with RxUtil.io2main() and observed by a
 * BaseObserver registered with mCompositeDisposable. Errors from the device and banner calls are
 * silent.
 */
package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.MainFContract
import com.ixsania.shareysleep.utils.BaseObserver

import zzw.library.App
import zzw.library.bean.CarouselListBean
import zzw.library.bean.UserDeviceBean
import zzw.library.http.api.RowsWrapper
import zzw.library.http.api.RowsWrapperList
import zzw.library.util.RxUtil
import zzw.library.util.ToastUtil

/**
 *@Package: com.ixsania.shareysleep.presenter
 */
class MainFPresenter : MainFContract.MainFPresenter() {
    override fun getUserDevices(userId: String) {
        App.app().bpService.getUserDevices(userId)
                .compose(RxUtil.io2main())
                .subscribe(object : BaseObserver<RowsWrapperList<UserDeviceBean>>(mCompositeDisposable) {
                    override fun onNext(t: RowsWrapperList<UserDeviceBean>) {
                        // Unlike the other two calls, there is no check(t) here, so t.data goes to
                        // the view whatever the response holds.
                        mView.setUserDevices(t.data)
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    override fun getTopBanner(type: Int) {
        App.app().bpService.carousel_list(type)
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapper<CarouselListBean>>(mCompositeDisposable) {
                override fun onNext(t: RowsWrapper<CarouselListBean>) {
                    if (!check(t)) return
                    // The as cast fails with an exception if data is null.
                    mView.setTopBanner(t.data as CarouselListBean)
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    override fun deviceUnbind(userId: String, deviceId: String) {
        // The service takes deviceId first and userId second, the reverse of this method's
        // parameter order.
        App.app().bpService
                .userDevice_unbind(deviceId, userId)
                .compose(RxUtil.io2main())
                .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                    override fun onNext(t: RowsWrapper<String>) {
                        if (!check(t)) return
                        // success is reported only after check passes; a refusal shows the
                        // server's message and a failed request "解绑失败".
                        mView.success()
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.showMessage("解绑失败")
                    }
                })
    }
}

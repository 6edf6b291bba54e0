/*
 * Adds a device to the user's account, then names it, with two chained server calls. The bind
 * request sends the device name, the stored userId, the type and the stored DEVICE_VERSION. The
 * rename sends the userId, the nickname and the device id. Both replies go through check, and each
 * request error shows the same toast.
 */
package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.ScannerContract
import com.ixsania.shareysleep.utils.BaseObserver

import zzw.library.App
import zzw.library.bean.DeviceIdBean
import zzw.library.http.api.RowsWrapper
import zzw.library.util.PreferenceUtils
import zzw.library.util.RxUtil
import zzw.library.util.ToastUtil

class ScannerPresenter :ScannerContract.ScannerPresenter() {
    /**
     * Binding chains into a rename. The new userDeviceId feeds editDeviceName, so success() is
     * reached only when both replies pass check; a failed request shows "添加失败".
     */
    override fun bindUserDevice(deviceName: String,type:String?,nickName:String?) {
        val bpService = App.app().getBpService()

        // The nickname is not part of the bind request; it is only carried through to the rename.
        bpService!!.userDevice_bind(deviceName,PreferenceUtils.getInt("userId").toString(),type
                ,PreferenceUtils.getString("DEVICE_VERSION")).compose(RxUtil.io2main())
                .subscribe(object : BaseObserver<RowsWrapper<DeviceIdBean>>(mCompositeDisposable) {
                    override fun onNext(t: RowsWrapper<DeviceIdBean>) {
                        if (!check(t)) return
                        // The rename starts only from a checked bind reply, so a failed bind never
                        // triggers it.
                        editDeviceName(nickName,t.data.userDeviceId.toString())
                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.showMessage("添加失败")
                    }
                    override fun onComplete() {

                    }
                })
    }

    /**
     * Callable on its own through the contract to rename a device whose id is already known,
     * without binding it first.
     */
    override fun editDeviceName(nickName:String?,deviceId:String?) {
        val bpService = App.app().getBpService()

        bpService!!.device(PreferenceUtils.getInt("userId").toString()
                ,nickName,deviceId).compose(RxUtil.io2main())
                .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                    override fun onNext(t: RowsWrapper<String>) {
                        if (!check(t)) return
                        // In the chained flow, the view learns of success only here, after the
                        // rename reply passes check.
                        mView.success()
                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.showMessage("添加失败")
                    }
                    override fun onComplete() {

                    }
                })
    }
}

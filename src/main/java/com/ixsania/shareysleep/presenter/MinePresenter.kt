/*
 * Runs the account screen's server calls: SMS code, SMS login, avatar upload, profile fetch and
 * nickname change. Each method gets the service from App.app().getBpService(), switches threads
 * with RxUtil.io2main (io2mainLoad for the avatar), and subscribes a BaseObserver given the
 * presenter's mCompositeDisposable. RowsWrapper replies must pass check before anything reaches
 * mView. Failures show a toast, are logged, or are dropped, depending on the method.
 */
package com.ixsania.shareysleep.presenter

import android.app.Activity
import android.util.Log

import com.ixsania.shareysleep.contract.MineContract
import com.ixsania.shareysleep.utils.BaseObserver

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import zzw.library.App
import zzw.library.bean.ImgBean
import zzw.library.bean.UserProfileBean
import zzw.library.http.api.RowsWrapper
import zzw.library.util.PreferenceUtils
import zzw.library.util.RxUtil
import zzw.library.util.ToastUtil

class MinePresenter :MineContract.MinePresenter(){

    override fun sendCode(phone: String) {
        val bpService = App.app().getBpService()
        // On success nothing reaches the view; only a failed check stops early. Errors are logged
        // and never shown to the user.
        bpService!!.sendSms(phone,"5").compose(RxUtil.io2main()).subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
            override fun onNext(t: RowsWrapper<String>) {
                if (!check(t)) return
            }

            override fun onError(e: Throwable) {
                // e.message may be null; toString() on it then logs the text "null" rather than
                // throwing.
                Log.e("okHttp", e.message.toString())
            }

            override fun onComplete() {
                Log.d("okHttp", "onComplete")
            }
        })
    }



    override fun loginBySms(phone: String, code: String) {
        val bpService = App.app().getBpService()
        bpService!!.loginBySms2(phone,code).compose(RxUtil.io2main()).subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
            override fun onNext(t: RowsWrapper<String>) {
                if (!check(t)) return
                // The token is saved before success() so the view can rely on it already being
                // stored.
                PreferenceUtils.putString("TOKEN",t.data)
                mView.success()
            }

            override fun onError(e: Throwable) {
                // Any transport or parse error ends here with a generic toast; mView.success() is
                // not called.
                ToastUtil.showMessage("登录失败")
            }
            override fun onComplete() {

            }
        })
    }

    override fun avatar(img: String) {
        // The multipart part is named "avatarfile" and carries the file's own name. For example,
        // "/sdcard/a.jpg" is sent as "a.jpg".
        val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), File(img))
        val avatarPart = MultipartBody.Part.createFormData("avatarfile", File(img).name, fileBody)

        val bpService = App.app().getBpService()
        // mView must be an Activity for io2mainLoad; any other view type throws ClassCastException
        // at this cast.
        bpService!!.avatar(avatarPart).compose(RxUtil.io2mainLoad(mView as Activity)).subscribe(object : BaseObserver<ImgBean>(mCompositeDisposable) {
            override fun onNext(t: ImgBean) {
                // The reply skips check: code 200 shows success, other codes the server's message.
                if (t.code == 200) {
                    ToastUtil.showMessage("修改成功")
                } else {
                    ToastUtil.showMessage(t.msg)
                }
            }

            override fun onError(e: Throwable) {
                ToastUtil.showMessage("修改失败")
            }
            override fun onComplete() {

            }
        })

    }

    override fun personalInfo() {
        val bpService = App.app().getBpService()

        bpService!!.userInfo.compose(RxUtil.io2main())
                .subscribe(object : BaseObserver<RowsWrapper<UserProfileBean>>(mCompositeDisposable) {
                    override fun onNext(t: RowsWrapper<UserProfileBean>) {
                        if (!check(t)) return
                        // The view gets the profile only after check passes; errors below are
                        // ignored, so the view is left unchanged.
                        mView.setUserInfo(t.data)
                    }

                    override fun onError(e: Throwable) {

                    }
                    override fun onComplete() {

                    }
                })
    }

    override fun updateUser(nickName: String) {
        val bpService = App.app().getBpService()
        // The userId comes from preferences, so it must be stored before this call. Only the
        // nickname changes; the last two fields are sent empty.
        bpService!!.updateUser(PreferenceUtils.getInt("userId").toString()
                ,nickName,"","")
                .compose(RxUtil.io2main())
                .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                    override fun onNext(t: RowsWrapper<String>) {
                        if (!check(t)) return
                        mView.success()
                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.showMessage("修改失败")
                    }
                    override fun onComplete() {

                    }
                })
    }

}

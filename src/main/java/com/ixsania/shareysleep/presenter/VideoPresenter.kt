/*
 * Fetches the video list from the server and hands it to the view. The reply is delivered on the
 * main thread through RxUtil.io2main and must pass check first.
 */
package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.VideoContract
import com.ixsania.shareysleep.utils.BaseObserver

import zzw.library.App
import zzw.library.bean.VideoListBean
import zzw.library.http.api.RowsWrapper
import zzw.library.util.RxUtil

class VideoPresenter :VideoContract.VideoPresenter(){
    override fun getVideoListData() {
        val bpService = App.app().getBpService()

        bpService!!.videoList.compose(RxUtil.io2main())
                .subscribe(object : BaseObserver<RowsWrapper<VideoListBean>>(mCompositeDisposable) {
                    override fun onNext(t: RowsWrapper<VideoListBean>) {
                        if (!check(t)) return
                        // The view receives the data only after check passes. A failed check or a
                        // request error leaves it unchanged.
                        mView.setVideoListData(t.data)
                    }

                    // Errors are dropped without a log or toast, so the view cannot tell a failure
                    // from a slow reply.
                    override fun onError(e: Throwable) {

                    }
                    override fun onComplete() {

                    }
                })
    }
}

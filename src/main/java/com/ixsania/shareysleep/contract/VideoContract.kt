/*
 * Declares a presenter request for video list data and a view callback that receives a non-null
 * VideoListBean.
 */
package com.ixsania.shareysleep.contract

import zzw.library.base.BaseMvpPresenter
import zzw.library.base.BaseMvpView
import zzw.library.bean.VideoListBean

interface VideoContract {
    interface VideoView : BaseMvpView {
        fun setVideoListData(data: VideoListBean)
    }

    abstract class VideoPresenter : BaseMvpPresenter<VideoView>() {
        abstract fun getVideoListData()
    }
}

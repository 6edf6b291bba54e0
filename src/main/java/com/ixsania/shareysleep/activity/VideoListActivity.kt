/*
 * Plays a list of videos in a VideoPlayRecyclerView driven by Video2Adapter. initView creates the
 * adapter over the data field. initData clears that list and asks VideoPresenter for videos, and
 * setVideoListData appends the returned rows and refreshes the adapter. The adapter is released in
 * onDestroy.
 */
package com.ixsania.shareysleep.activity

import android.widget.ImageView

import com.lmx.library.media.VideoPlayRecyclerView
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.Video2Adapter
import com.ixsania.shareysleep.adapter.VideoAdapter
import com.ixsania.shareysleep.contract.VideoContract
import com.ixsania.shareysleep.presenter.VideoPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import java.util.ArrayList

import zzw.library.base.BaseMvpActivity
import zzw.library.bean.VideoListBean

class VideoListActivity : BaseMvpActivity<VideoPresenter>(), VideoContract.VideoView {

    private var mAdapter2: Video2Adapter? = null
    private val data = ArrayList<VideoListBean.RowsBean>()
    private val mAdapter = VideoAdapter(R.layout.item_video, data)

    override fun getLayoutId(): Int {
        return R.layout.activity_video_list
    }

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        mAdapter2 = Video2Adapter(this, data)
        findViewById<VideoPlayRecyclerView>(R.id.rv_video).setAdapter(mAdapter2)
    }

    override fun initData() {
        data.clear()
        presenter.getVideoListData()
    }

    /**
     * Appends rows to the existing list, which initData clears before each request. The !!
     * requires initView to have created mAdapter2 before results arrive.
     */
    override fun setVideoListData(data: VideoListBean) {
        for (model in data.rows) {
            this.data.add(model)
        }
        mAdapter2!!.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call means no release is attempted if initView never created the adapter.
        mAdapter2?.release()
    }

}

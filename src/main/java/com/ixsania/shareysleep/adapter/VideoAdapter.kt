/*
 * Adapts video list rows without binding any item data, and only registers the play icon so its
 * taps reach the adapter's child click listener.
 */
package com.ixsania.shareysleep.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R

import zzw.library.bean.VideoListBean

class VideoAdapter(layout: Int, data: ArrayList<VideoListBean.RowsBean>) : BaseQuickAdapter<VideoListBean.RowsBean, BaseViewHolder>(layout, data){
    override fun convert(helper: BaseViewHolder?, item: VideoListBean.RowsBean?) {
        helper!!.addOnClickListener(R.id.iv_play)
    }
}

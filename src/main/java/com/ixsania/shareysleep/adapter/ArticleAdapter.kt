/*
 * Renders article rows: each row shows the title and loads the cover image from the server into a
 * rounded background view through Glide.
 */
package com.ixsania.shareysleep.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R

import java.util.ArrayList

import zzw.library.bean.ArticleListBean
import zzw.library.http.api.Api

class ArticleAdapter(layout: Int, data: ArrayList<ArticleListBean.RowsBean>) :
    BaseQuickAdapter<ArticleListBean.RowsBean, BaseViewHolder>(layout, data) {
    override fun convert(helper: BaseViewHolder, item: ArticleListBean.RowsBean) {
        helper.setText(R.id.tv_article_title, item.title)
        val ivBackground = helper.getView<ImageView>(R.id.iv_background)
        // Corners are rounded with a 40 px radius, the bundled article_bg image is shown if
        // loading fails, and results are cached both in memory and on disk.
        val options = RequestOptions.bitmapTransform(RoundedCorners(40))
            .error(R.mipmap.article_bg)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // The URL is Api.IMGURL followed directly by coverPictureUrl, so the stored path must
        // already fit after that base with no extra separator added here.
        Glide.with(mContext).load(Api.IMGURL+item.coverPictureUrl).apply(options).into(ivBackground)
    }
}

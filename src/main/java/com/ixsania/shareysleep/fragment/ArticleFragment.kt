/*
 * Shows an article home screen made of a banner carousel, four image shortcuts that open other
 * activities, and a list of articles loaded through the presenter. initView wires the views and
 * click handlers. initData then fills the banner with three placeholder views and asks the
 * presenter for the list. The presenter answers through setArticleListBean, which refills the
 * shared list and rebuilds the banner from the first article covers. The data list is the same
 * instance handed to the adapter, so it is only cleared and refilled in place, never reassigned.
 */
package com.ixsania.shareysleep.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.activity.ArticleActivity
import com.ixsania.shareysleep.activity.ArticleDetailActivity
import com.ixsania.shareysleep.activity.HotActivity
import com.ixsania.shareysleep.activity.ProductWikiActivity
import com.ixsania.shareysleep.activity.VideoListActivity
import com.ixsania.shareysleep.adapter.ArticleAdapter
import com.ixsania.shareysleep.contract.ArticleContract
import com.ixsania.shareysleep.presenter.ArticlePresenter

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import zzw.library.base.BaseMvpFragment
import zzw.library.bean.ArticleListBean
import zzw.library.http.api.Api

class ArticleFragment : BaseMvpFragment<ArticlePresenter>(), ArticleContract.ArticleView {
    private var listBanner: MutableList<String> = ArrayList()
    private var bannerViewList: MutableList<View> = ArrayList()
    /**
     * Shared by reference with mAdapter and read by the item click listener, so an adapter
     * position indexes straight into this list.
     */
    private var data: ArrayList<ArticleListBean.RowsBean> = ArrayList()
    private val mAdapter = ArticleAdapter(R.layout.item_article, data)


    override fun success() {

    }

    override fun getLayoutId(): Int {

        return R.layout.fragment_article
    }

    override fun initView() {
        OverScrollDecoratorHelper.setUpOverScroll(requireView().findViewById<ScrollView>(R.id.scrollView))
        requireView().findViewById<RecyclerView>(R.id.rv_article).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_article).layoutManager = LinearLayoutManager(activity)
        // Sends the title on its own and the whole row serialized to JSON with Gson, so the detail
        // screen receives the full article in the intent.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, ArticleDetailActivity::class.java)
            intent.putExtra("title", data[position].title)
            intent.putExtra("articleInfo", Gson().toJson(data[position]))
            startActivity(intent)
        }


        // Each of the four shortcut images opens its own activity and passes no extras.
        requireView().findViewById<ImageView>(R.id.iv_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, ArticleActivity::class.java))
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, VideoListActivity::class.java))
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, HotActivity::class.java))
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, ProductWikiActivity::class.java))
            }
        })
    }

    /**
     * Fills the banner before the list arrives so it has pages meanwhile. These three entries are
     * literal strings, and each view shows article_bg through error() when loading that string
     * fails.
     */
    override fun initData() {
        listBanner.clear()
        listBanner.add("R.mipmap.article_bg")
        listBanner.add("R.mipmap.article_bg")
        listBanner.add("R.mipmap.article_bg")

        bannerViewList.clear()
        for (url in listBanner) {
            val view = ImageView(context)
            Glide.with(requireContext()).load(url)
                    .error(R.mipmap.article_bg)
                    .into(view)
            bannerViewList.add(view)
        }
        requireView().findViewById<BGABanner>(R.id.banner).setData(bannerViewList)
        // The result comes back through setArticleListBean, which replaces these placeholder
        // banner views.
        presenter.getArticleList("3")
    }

    /**
     * Called by the presenter with the loaded list; articleList must not be null, since the !!
     * throws on null.
     */
    override fun setArticleListBean(articleList: ArticleListBean?) {
        data.clear()
        listBanner.clear()
        for (row in articleList!!.rows) {
            data.add(row)
        }
        // The banner takes the covers of at most the first three rows. With 5 rows it shows the
        // covers of rows 0 to 2, with 2 rows it shows two views, and with 0 rows the banner gets
        // an empty list while tv_empty is shown.
        if (data.size > 0) {
            requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
            // The first articles' covers fill the banner
            listBanner.add(data[0].coverPictureUrl)
            if (data.size > 1) listBanner.add(data[1].coverPictureUrl)
            if (data.size > 2) listBanner.add(data[2].coverPictureUrl)
        } else {
            requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
        }
        // Needed because the rows changed inside the adapter's own list without any per-item
        // notification.
        mAdapter.notifyDataSetChanged()

        bannerViewList.clear()
        for (url in listBanner) {
            val view = ImageView(context)
            view.setScaleType(ImageView.ScaleType.FIT_XY)
            // Corners are rounded with a 40-pixel radius, and article_bg replaces any cover that
            // fails to load.
            val options = RequestOptions.bitmapTransform(RoundedCorners(40)).error(R.mipmap.article_bg)
            // Cover paths are prefixed with Api.IMGURL; dontAnimate skips Glide's transition when
            // the image is set.
            Glide.with(requireContext()).load(Api.IMGURL + url)
                    .apply(options)
                    .dontAnimate()
                    .into(view)
            bannerViewList.add(view)
        }
        // Replaces every view the banner held, including the placeholders from initData.
        requireView().findViewById<BGABanner>(R.id.banner).setData(bannerViewList)
    }

}

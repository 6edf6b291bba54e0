/*
 * Shows one article passed in from the list screen. It rebuilds the row from the "articleInfo"
 * JSON extra and renders its articleBody as HTML. On Android N and later, inline images go through
 * MImageGetter, which returns a placeholder drawable at once and fills it when Glide finishes
 * loading. The title is cut to six characters, and the heart icon toggles a local flag.
 */
package com.ixsania.shareysleep.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.os.Build
import android.text.Html
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.ArticleContract
import com.ixsania.shareysleep.presenter.ArticlePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_article_detail.*

import zzw.library.base.BaseMvpActivity
import zzw.library.bean.ArticleListBean

/**
 * @Description: 文章详情
 */
class ArticleDetailActivity: BaseMvpActivity<ArticlePresenter>(), ArticleContract.ArticleView {
    /**
     * Heart state is held only in this field and the icon. It starts false and is not stored or
     * sent anywhere in this file.
     */
    private var isLove = false
    override fun getLayoutId(): Int {
        return R.layout.activity_article_detail
    }

    override fun initData() {




    }

    override fun success() {
    }

    /**
     * Required by the shared ArticleView contract; this screen never requests a list.
     */
    override fun setArticleListBean(articleList: ArticleListBean?) {

    }

    private var articleInfo: ArticleListBean.RowsBean? = null
    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        val json = intent.getStringExtra("articleInfo")
        // Gson returns null for a null JSON string, which the check below handles.
        articleInfo = Gson().fromJson(json, ArticleListBean.RowsBean::class.java)
        if(articleInfo!=null){
            Log.d("文章内容",articleInfo!!.articleBody)
            // The plain body is set first and then replaced by the parsed HTML in both branches.
            tv_content.text=articleInfo!!.articleBody


            // The flag-and-ImageGetter overload of fromHtml needs API 24. Older devices use the
            // single-argument form, with no image getter.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                Log.d("文章", Html.fromHtml(articleInfo!!.articleBody).toString())
                tv_content.text= Html.fromHtml(articleInfo!!.articleBody,Html.FROM_HTML_MODE_COMPACT, MImageGetter(tv_content,applicationContext),null)
            }else{
                tv_content.text= Html.fromHtml(articleInfo!!.articleBody)
            }

        }
        val title = intent.getStringExtra("title")

        // title!! requires the "title" extra. Example: "SleepWellTips" has 13 characters and
        // becomes "SleepW...", while a title of 6 or fewer characters is shown unchanged.
        if(title!!.length>6){
            tv_title.text=title.substring(0,6)+"..."
        }else{
            tv_title.text=title
        }




        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Each tap flips isLove and swaps the icon between love_red and love_blank to match.
        findViewById<ImageView>(R.id.iv_love).setOnClickListener {
            if(isLove){
                findViewById<ImageView>(R.id.iv_love).setImageResource(R.mipmap.love_blank)
                isLove=false
            }else{
                findViewById<ImageView>(R.id.iv_love).setImageResource(R.mipmap.love_red)
                isLove=true
            }

        }
    }



    /**
     * Supplies drawables for img tags. It holds the TextView so it can refresh the text once a
     * bitmap arrives.
     */
    class MImageGetter(
        private val container: TextView,
        private val context: Context
    ) : Html.ImageGetter {

        /**
         * Returns an empty LevelListDrawable right away, with no levels and no bounds, so it takes
         * no space until Glide delivers the bitmap. Glide is bound to the context passed in, the
         * application context here.
         */
        override fun getDrawable(source: String): Drawable {
            val levelListDrawable = LevelListDrawable()
            Glide.with(context)
                .asBitmap()
                .load(source)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                        val bitmapDrawable = BitmapDrawable(resource)
                        // The bitmap is registered for level 1 only. Setting level = 1 below
                        // selects it, and the bounds give it the bitmap's pixel size.
                        levelListDrawable.addLevel(1, 1, bitmapDrawable)
                        levelListDrawable.setBounds(
                            0,
                            0,
                            resource.width,
                            resource.height
                        )
                        levelListDrawable.level = 1
                        container.invalidate()
                        // Reassigning the text makes the TextView lay out its spans again so the
                        // new drawable size is used; invalidate alone only redraws.
                        container.text = container.text
                    }
                })
            return levelListDrawable
        }
    }



}

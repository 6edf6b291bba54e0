/*
 * Lists articles. initData asks the presenter for the list, and the presenter answers through
 * setArticleListBean, which appends the rows to a list the adapter holds by reference and then
 * refreshes it. Tapping a row opens ArticleDetailActivity with the row's title and the whole row
 * serialized as JSON, which the detail screen parses back. Because adapter and activity share one
 * list, any change to data needs a notify call to show up.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.ArticleAdapter
import com.ixsania.shareysleep.contract.ArticleContract
import com.ixsania.shareysleep.presenter.ArticlePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import zzw.library.base.BaseMvpActivity
import zzw.library.bean.ArticleListBean

/**
 * @Description: 文章
 */
class ArticleActivity: BaseMvpActivity<ArticlePresenter>(), ArticleContract.ArticleView {
    /**
     * The same list instance is handed to mAdapter below, so it must be mutated in place, never
     * reassigned.
     */
    private var data = ArrayList<ArticleListBean.RowsBean>()
    private val mAdapter = ArticleAdapter(R.layout.item_article, data)

    override fun getLayoutId(): Int {
        return R.layout.activity_article
    }

    override fun initData() {


        presenter.getArticleList()


    }

    /**
     * Part of the view contract; the list flow here does nothing on success.
     */
    override fun success() {
    }

    /**
     * articleList must be non-null, because the !! throws otherwise. Rows are appended, so a
     * second call adds to the rows already shown.
     */
    override fun setArticleListBean(articleList: ArticleListBean?) {
        for (rowsBean in articleList!!.rows) {
            data.add(rowsBean)
        }
        // The empty hint depends on the total after appending: 0 rows in the first response shows
        // it, and any row at all hides it.
        if(data.size==0){
            findViewById<TextView>(R.id.tv_empty).visibility=View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_empty).visibility=View.GONE
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.article)
        val rvArticle = findViewById<RecyclerView>(R.id.rv_article)
        rvArticle.adapter = mAdapter
        rvArticle.layoutManager = LinearLayoutManager(this)
        // position indexes data directly, which holds because the adapter renders that same list.
        mAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, ArticleDetailActivity::class.java)
            intent.putExtra("title", data[position].title)
            // The keys "title" and "articleInfo" must match what ArticleDetailActivity reads.
            intent.putExtra("articleInfo", Gson().toJson(data[position]))
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }
    }

}

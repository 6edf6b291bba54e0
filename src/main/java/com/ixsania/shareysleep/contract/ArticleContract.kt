/*
 * Declares the article presenter's list, detail and collect requests and the view callbacks that
 * receive a nullable article list or a success signal, with the presenter base typed on
 * ArticleView.
 */
package com.ixsania.shareysleep.contract

import zzw.library.base.BaseMvpPresenter
import zzw.library.base.BaseMvpView
import zzw.library.bean.ArticleListBean

interface ArticleContract {
    interface ArticleView : BaseMvpView {
        /**
         * The argument is nullable, so implementations must handle a missing list.
         */
        fun setArticleListBean(articleList : ArticleListBean?)
        fun success()


    }

    abstract class ArticlePresenter : BaseMvpPresenter<ArticleView>() {
        abstract fun getArticleList()
        abstract fun getArticleList(type : String?)
        abstract fun articleDetail(articleId : String)
        abstract fun collectArticle(articleId: String)
    }
}

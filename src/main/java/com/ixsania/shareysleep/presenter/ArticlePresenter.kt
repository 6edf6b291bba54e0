/*
 * Loads article lists and article detail and sends collect (favourite) requests through
 * App.app().bpService. Each stream is composed with RxUtil.io2main() and observed by a
 * BaseObserver registered with mCompositeDisposable. Results reach mView only when check(t)
 * passes. Both list calls feed the same setArticleListBean, and both collect and detail end in
 * mView.success().
 */
package com.ixsania.shareysleep.presenter

import android.util.Log

import com.ixsania.shareysleep.contract.ArticleContract
import com.ixsania.shareysleep.utils.BaseObserver

import zzw.library.App
import zzw.library.bean.ArticleBean
import zzw.library.bean.ArticleListBean
import zzw.library.http.api.RowsWrapper
import zzw.library.util.PreferenceUtils
import zzw.library.util.RxUtil
import zzw.library.util.ToastUtil

/**
 * @Package: com.ixsania.shareysleep.presenter
 */
class ArticlePresenter : ArticleContract.ArticlePresenter() {
    /**
     * Unfiltered list. Shares its view callback with the typed overload below, so if both are in
     * flight, the view shows whichever answer arrives last.
     */
    override fun getArticleList() {
        App.app().bpService
            .article_list()
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapper<ArticleListBean>>(mCompositeDisposable) {
                override fun onNext(t: RowsWrapper<ArticleListBean>) {
                    if (!check(t))
                        return
                    mView.setArticleListBean(t.data)
                }

                override fun onComplete() {

                }

                // Failures are swallowed here: the view receives no callback at all.
                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * Same flow as the no-argument version, but type is passed through to the service unchanged
     * and may be null.
     */
    override fun getArticleList(type: String?) {
        App.app().bpService
            .article_list(type)
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapper<ArticleListBean>>(mCompositeDisposable) {
                override fun onNext(t: RowsWrapper<ArticleListBean>) {
                    if (!check(t))
                        return
                    mView.setArticleListBean(t.data)
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                }
            })
    }

    override fun collectArticle(articleId: String) {
        // A stored userId of 0 counts as not logged in: a toast is shown and no request is made. A
        // stored 42 is sent as the string "42".
        if (PreferenceUtils.getInt("userId") == 0) {
            ToastUtil.showMessage("请先登录")
            return
        }

        App.app()
                .bpService
                .collectArticle(articleId, PreferenceUtils.getInt("userId").toString())
                .compose(RxUtil.io2main())
                .subscribe(object : BaseObserver<RowsWrapper<String>>(mCompositeDisposable) {
                    override fun onNext(t: RowsWrapper<String>) {
                        // The view hears only success; a refusal shows the server's message and a
                        // failed request "收藏失败".
                        if (!check(t)) return
                        Log.d("article", t.toString())
                        mView.success()
                    }

                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.showMessage("收藏失败")
                    }
                })
    }

    override fun articleDetail(articleId: String) {
        // The id string is parsed before any request is made, for example "12" becomes 12. A
        // non-numeric id throws NumberFormatException in the caller.
        App.app().bpService
            .article(articleId.toInt())
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapper<ArticleBean>>(mCompositeDisposable) {
                override fun onNext(t: RowsWrapper<ArticleBean>) {
                    if (!check(t))
                        return
                    // The returned ArticleBean is not forwarded. The view only learns that the
                    // call passed check(t), through the same success() used by collectArticle.
                    mView.success()
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {

                }
            })
    }
}

/*
 * A MineView backed by MinePresenter that only supplies the fragment_my_collection_article layout;
 * its lifecycle hooks and view callbacks all have empty bodies.
 */
package com.ixsania.shareysleep.fragment

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.MineContract
import com.ixsania.shareysleep.presenter.MinePresenter

import zzw.library.base.BaseMvpFragment
import zzw.library.bean.UserProfileBean

class MyCollectionArticleFragment : BaseMvpFragment<MinePresenter>(), MineContract.MineView {

    override fun success() {

    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_collection_article
    }

    override fun setUserInfo(userInfo: UserProfileBean) {
    }

}

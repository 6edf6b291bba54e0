/*
 * Declares a presenter request for personal info and a view callback, setUserInfo, that takes a
 * non-null UserProfileBean.
 */
package com.ixsania.shareysleep.contract

import zzw.library.base.BaseMvpPresenter
import zzw.library.base.BaseMvpView
import zzw.library.bean.UserProfileBean

interface MainContract {
    interface MainView : BaseMvpView {
        fun setUserInfo(userInfo: UserProfileBean)
    }

    abstract class MainPresenter : BaseMvpPresenter<MainView>() {
        abstract fun personalInfo()
    }
}

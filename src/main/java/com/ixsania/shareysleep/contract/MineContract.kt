/*
 * Declares presenter calls for SMS login, sending a code, loading personal info, updating the
 * nickname and setting an avatar. Its view callbacks take a non-null profile or signal success.
 */
package com.ixsania.shareysleep.contract

import zzw.library.base.BaseMvpPresenter
import zzw.library.base.BaseMvpView
import zzw.library.bean.UserProfileBean

interface MineContract {
    interface MineView : BaseMvpView {
        fun setUserInfo(userInfo: UserProfileBean)
        fun success()
    }

    abstract class MinePresenter : BaseMvpPresenter<MineView>() {
        abstract fun loginBySms(phone: String, code: String)
        abstract fun personalInfo()
        abstract fun sendCode(phone: String)
        abstract fun updateUser(nickName: String)
        abstract fun avatar(img: String)

    }
}

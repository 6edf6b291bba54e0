package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.MainContract
import com.ixsania.shareysleep.utils.BaseObserver

import zzw.library.App
import zzw.library.bean.UserProfileBean
import zzw.library.http.api.RowsWrapper
import zzw.library.util.PreferenceUtils
import zzw.library.util.RxUtil

/**
 * @Package: com.ixsania.shareysleep.presenter
 * @Description: 主页面
 */
class MainPresenter : MainContract.MainPresenter() {
    override fun personalInfo() {
        App.app().bpService.getUserInfo()
            .compose(RxUtil.io2main())
            .subscribe(object : BaseObserver<RowsWrapper<UserProfileBean>>(mCompositeDisposable) {
                override fun onNext(t: RowsWrapper<UserProfileBean>) {
                    if (!check(t))
                        return
                    // The userId is stored before the view is told, so later login checks (userId
                    // != 0) pass. A null data throws here.
                    PreferenceUtils.putInt("userId", t.data.user.userId)
                    mView.setUserInfo(t.data)
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }
            })
    }

}

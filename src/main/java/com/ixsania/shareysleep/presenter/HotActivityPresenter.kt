package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.HotActivityContract

/**
 *@Package: com.ixsania.shareysleep.presenter
 */
class HotActivityPresenter : HotActivityContract.HotActivityPresenter() {
}

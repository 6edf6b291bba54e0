package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.ExpertClassContract

/**
 *@Package: com.ixsania.shareysleep.presenter
 */
class ExpertClassPresenter : ExpertClassContract.ExpertClassPresenter() {
}

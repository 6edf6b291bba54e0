package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.AddIntellectContract

/**
 * @Package: com.ixsania.shareysleep.presenter
 * @Description: 添加床垫
 */
class AddIntellectPresenter : AddIntellectContract.AddIntellectPresenter() {

}

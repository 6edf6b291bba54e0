/*
 * Adds nothing to SceneDetailContract.SceneDetailPresenter; only inherited behavior applies.
 */
package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.SceneDetailContract

class SceneDetailPresenter :SceneDetailContract.SceneDetailPresenter(){
}

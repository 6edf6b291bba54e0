/*
 * Adds nothing to SceneContract.ScenePresenter; only inherited behavior applies.
 */
package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.SceneContract

class ScenePresenter :SceneContract.ScenePresenter(){
}

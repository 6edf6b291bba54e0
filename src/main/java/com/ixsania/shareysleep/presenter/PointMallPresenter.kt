/*
 * Adds nothing to PointsMallContract.PointMallPresenter; only inherited behavior applies.
 */
package com.ixsania.shareysleep.presenter

import com.ixsania.shareysleep.contract.PointsMallContract

class PointMallPresenter :PointsMallContract.PointMallPresenter() {
}

/*
 * Sends the yoga preset 10, 10, 18, 18 through the activity's presenter.
 */
package com.ixsania.shareysleep.activity

class YogaModeRunnable(val listener: YogaModeClickListener) : Runnable {
    override fun run() {
        listener.activity.presenter.sendLifting(10, 10, 18, 18)
    }
}

/*
 * Sends the normal preset 0, 0, 0, 0 through the activity's presenter.
 */
package com.ixsania.shareysleep.activity

class NormalModeRunnable(val listener: NormalModeClickListener) : Runnable {
    override fun run() {
        listener.activity.presenter.sendLifting(0, 0, 0, 0)
    }
}

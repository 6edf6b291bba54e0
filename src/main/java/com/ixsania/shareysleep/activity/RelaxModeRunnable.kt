/*
 * Sends the relax preset 15, 15, 0, 0 through the activity's presenter.
 */
package com.ixsania.shareysleep.activity

class RelaxModeRunnable(val listener: RelaxModeClickListener) : Runnable {
    override fun run() {
        listener.activity.presenter.sendLifting(15, 15, 0, 0)
    }
}

/*
 * Sends activity.gear as read when this runs, so the last drag result before release wins.
 */
package com.ixsania.shareysleep.activity

class TempGearRunnable(val listener: TempTouchListener) : Runnable {
    override fun run() {
        listener.activity.presenter.sendHeatingGear(listener.activity.gear)
    }
}

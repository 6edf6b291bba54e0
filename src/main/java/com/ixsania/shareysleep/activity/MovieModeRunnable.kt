/*
 * Sends the movie preset 20, 20, 10, 10 through the activity's presenter.
 */
package com.ixsania.shareysleep.activity

class MovieModeRunnable(val listener: MovieModeClickListener) : Runnable {
    override fun run() {
        listener.activity.presenter.sendLifting(20, 20, 10, 10)
    }
}

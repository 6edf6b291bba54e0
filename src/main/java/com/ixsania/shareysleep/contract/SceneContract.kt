/*
 * Pairs an empty scene view interface with a presenter base typed on it.
 */
package com.ixsania.shareysleep.contract

import zzw.library.base.BaseMvpPresenter
import zzw.library.base.BaseMvpView

interface SceneContract {
    interface SceneView : BaseMvpView
    abstract class ScenePresenter : BaseMvpPresenter<SceneView>()
}

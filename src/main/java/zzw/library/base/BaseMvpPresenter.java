package zzw.library.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * MVP 的 Presenter 基类。
 * V is left unbounded on purpose: a screen may host a presenter whose view contract it does not
 * implement, and attaching it must not fail; mView is only cast where a subclass reads it.
 */
public abstract class BaseMvpPresenter<V> {

    public V mView;

    /**
     * Every BaseObserver built with it is disposed on detach, so no answer reaches a gone view.
     */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void attach(V view) {
        mView = view;
        // A disposed composite disposes whatever is added later, so a re-attached presenter gets
        // a fresh one.
        if (mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    public void detach() {
        mCompositeDisposable.dispose();
        mView = null;
    }
}

/*
 * Rx observer base that can add itself to a CompositeDisposable when constructed, so clearing that
 * container disposes it, and that hands response checks to NetUtil.
 */
package com.ixsania.shareysleep.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public abstract class BaseObserver<T> extends DisposableObserver<T> {
    public BaseObserver(CompositeDisposable compositeDisposable) {
        compositeDisposable.add(this);
    }

    public BaseObserver() {
    }

    public boolean check(T t) {
        return NetUtil.check(t);
    }

    // 判断是否为null
    public boolean checkListnull(T t) {
        return NetUtil.checkListnull(t);
    }


}

/*
 * Reusable ObservableTransformers for compose(). Both run the upstream on the io scheduler and
 * deliver results on the main thread. io2mainLoad also wraps the subscription in the activity's
 * loading dialog. A new transformer is built per call.
 */
package zzw.library.util;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import zzw.library.base.BaseMvpActivity;

/**
 * 线程切换
 */
public class RxUtil {

    private RxUtil() {
    }

    /**
     * 子线程请求，主线程回调
     */
    public static <T> ObservableTransformer<T, T> io2main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn io moves the subscription, and with it the request, off the caller's
                // thread. observeOn then moves every event to the main looper, so subscribers may
                // touch views.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 同 io2main，请求期间显示页面的加载框（页面为 BaseMvpActivity 时）。
     */
    public static <T> ObservableTransformer<T, T> io2mainLoad(final Activity activity) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The io subscribeOn comes first so the upstream request still subscribes on io.
                // The later main-thread subscribeOn only governs the doOnSubscribe between them.
                return upstream.subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                // A plain Activity gets no dialog, but the request still runs.
                                if (activity instanceof BaseMvpActivity) {
                                    ((BaseMvpActivity<?>) activity).showLoadingDialog("加载中...");
                                }
                            }
                        })
                        // The dialog is shown on the main thread whatever thread subscribes.
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            // doFinally fires once after completion, error or disposal, so the
                            // dialog is hidden however the request ends.
                            @Override
                            public void run() {
                                if (activity instanceof BaseMvpActivity) {
                                    ((BaseMvpActivity<?>) activity).hideLoadingDialog();
                                }
                            }
                        });
            }
        };
    }
}

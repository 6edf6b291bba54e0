/*
 * Shows short toasts from any thread. On the main thread it shows at once; elsewhere it posts the
 * same toast to a shared main-looper Handler, because a Toast needs a looper thread.
 */
package zzw.library.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    /**
     * 显示短提示；可在任意线程调用。
     */
    public static void showMessage(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}

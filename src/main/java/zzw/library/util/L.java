/*
 * Logging and toast shortcuts. v writes under the fixed tag, turning a null message into the text
 * null. t forwards to ToastUtil.
 */
package zzw.library.util;

import android.util.Log;

/**
 * 日志与提示
 */
public class L {

    private static final String TAG = "zzw";

    private L() {
    }

    /**
     * 日志（verbose）
     */
    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    /**
     * 提示（toast）
     */
    public static void t(String msg) {
        ToastUtil.showMessage(msg);
    }
}

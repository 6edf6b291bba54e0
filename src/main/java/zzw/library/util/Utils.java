/*
 * Process-wide holder for one Context set by init. getContext fails fast with
 * IllegalStateException until init runs, and a later init replaces the stored value.
 */
package zzw.library.util;

import android.content.Context;

/**
 * 保存应用的 Context，供工具类使用。
 */
public class Utils {

    private static Context context;

    private Utils() {
    }

    /**
     * 在 Application.onCreate 中调用
     */
    public static void init(Context context) {
        Utils.context = context;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Utils.init(context) has not been called");
        }
        return context;
    }
}

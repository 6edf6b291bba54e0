/*
 * Stand-in for the X5 web-core SDK (QbSdk). The served SDK starts downloading its browser core from
 * the internet when App initialises it; this plain stand-in has the members App calls and answers
 * that the X5 core is not in use, so the system WebView serves.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}

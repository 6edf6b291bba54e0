/*
 * Stand-in for Tencent Bugly (crash reporting). The served SDK reaches out to its report host on
 * the internet as soon as App initialises it, which this machine's network forbids; this plain
 * stand-in keeps the one call App makes and reports nothing.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}

package com.ixsania.shareysleep.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：透明状态栏、深色图标、状态栏颜色和屏幕高度。
 * Fragments pass getActivity(), so a null activity is ignored.
 */
public class StatusBarUtil {

    /**
     * Sets fitsSystemWindows on the root view of the activity's content. false lets the content
     * draw under the status bar.
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View rootView = content == null ? null : content.getChildAt(0);
        if (rootView != null) {
            rootView.setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * 透明状态栏: the layout extends under a transparent status bar.
     */
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * true: 状态栏字体和图标为深色, false: 浅色. Returns whether the icon colour could be set, which
     * needs API 23 (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR).
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return true;
    }

    /**
     * 设置状态栏颜色 (an ARGB colour value, not a resource id).
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * 屏幕高度 in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

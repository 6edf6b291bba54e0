/*
 * Registry of open activities held by one eager singleton, used to close every screen of one class
 * or all of them at once. It keeps strong references, so each added activity has to be removed
 * again when it is destroyed.
 */
package zzw.library.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开页面的列表（BaseMvpActivity 在 onCreate 加入、onDestroy 移除）。
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Skipping an activity that is already listed keeps one entry per activity, so the single
        // remove on destroy clears it, since ArrayList.remove drops only the first match.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭该类的所有页面
     */
    public void finishActivity(Class<?> cls) {
        // A copy, since a finished activity removes itself from the list when it is destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the exact class, so subclasses of cls stay open. Activities already
            // finishing are skipped.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有页面，退出应用
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}

/*
 * One shared lifecycle listener exposed as a constant. The private constructor leaves the class as
 * a holder only, and every hook has an empty body, so registering the listener adds nothing but
 * empty calls.
 */
package zzw.library.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 多语言。The app keeps the system language, so the callbacks registered by App change nothing.
 */
public class MultiLanguageUtils {

    private MultiLanguageUtils() {
    }

    /**
     * Being static final, the same object is handed to every registration. Since it keeps no
     * state, registering it more than once would only make the empty methods run more often.
     */
    public static final Application.ActivityLifecycleCallbacks callbacks =
            new Application.ActivityLifecycleCallbacks() {
                // The saved-state bundle passed on creation is ignored, like every other argument
                // the hooks receive.
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };
}

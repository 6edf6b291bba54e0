/*
 * Static wrapper over one private SharedPreferences file. Each call fetches the file again through
 * Utils.getContext, so Utils.init must run before any read or write.
 */
package zzw.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写（同一个文件）。
 * getString returns "" and getInt 0 for a key that was never stored or was removed.
 */
public class PreferenceUtils {

    private static final String FILE_NAME = "zzw_library_config";

    private PreferenceUtils() {
    }

    private static SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after sees the new value before it is saved.
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}

package app.info;

import android.content.Context;
import android.content.SharedPreferences;

import w5.l_2;

public final class PrefsUtils {
    /**
     * The type of defaultValue picks the getter, so it must be a boxed Integer, Long, String,
     * Float or Boolean. Anything else, null included, throws IllegalArgumentException.
     */
    public static final <T> T getPref(Context context, String str, T defaultValue) {
        Object value;
        i6.Intrinsics.e(context, "<this>");
        i6.Intrinsics.e(str, "name");
        // All values share the "settings" file, opened in private mode (0).
        SharedPreferences sharedPreferences = context.getSharedPreferences("settings", 0);
        if (defaultValue instanceof Integer) {
            value = sharedPreferences.getInt(str, ((Number) defaultValue).intValue());
        } else if (defaultValue instanceof Long) {
            // If a key was stored with a different type, the typed getter throws
            // ClassCastException.
            value = sharedPreferences.getLong(str, ((Number) defaultValue).longValue());
        } else if (defaultValue instanceof String) {
            value = sharedPreferences.getString(str, (String) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sharedPreferences.getFloat(str, ((Number) defaultValue).floatValue());
        } else if (defaultValue instanceof Boolean) {
            value = sharedPreferences.getBoolean(str, ((Boolean) defaultValue).booleanValue());
        } else {
            throw new IllegalArgumentException(i6.Intrinsics.k("no such type ", defaultValue));
        }
        return (T) value;
    }

    /**
     * Pairs go in order into one editor, so a repeated key keeps its last value.
     */
    public static final void putPrefs(Context context, l_2<String, ? extends Object>... keyValues) {
        i6.Intrinsics.e(context, "<this>");
        i6.Intrinsics.e(keyValues, "keyValues");
        SharedPreferences.Editor edit = context.getSharedPreferences("settings", 0).edit();
        for (l_2 pair : keyValues) {
            Object value = pair.d();
            if (value instanceof Integer) {
                edit.putInt((String) pair.c(), ((Number) pair.d()).intValue());
            } else if (value instanceof Long) {
                edit.putLong((String) pair.c(), ((Number) pair.d()).longValue());
            } else if (value instanceof String) {
                edit.putString((String) pair.c(), (String) pair.d());
            } else if (value instanceof Float) {
                edit.putFloat((String) pair.c(), ((Number) pair.d()).floatValue());
            } else if (value instanceof Boolean) {
                edit.putBoolean((String) pair.c(), ((Boolean) pair.d()).booleanValue());
            } else {
                // An unsupported value throws before apply, so none of the earlier pairs in the
                // call are saved.
                throw new IllegalArgumentException(i6.Intrinsics.k("no such type ", pair.d()));
            }
        }
        // apply updates memory at once and writes to disk in the background.
        edit.apply();
    }
}

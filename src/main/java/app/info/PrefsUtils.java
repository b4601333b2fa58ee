/*
 * Reads and writes typed values in the private "settings" SharedPreferences file. Int, long,
 * String, float and boolean are supported. The value's runtime type selects the typed getter or
 * setter, and any other type throws IllegalArgumentException.
 */
package app.info;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PrefsUtils {
    public static final <T> T getPref(Context context, String name, T defaultValue) {
        Object value;
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The default value's class picks the getter, so a default of 0 reads an int while 0L
        // reads a long; reading a key stored as another type makes SharedPreferences throw
        // ClassCastException.
        if (defaultValue instanceof Integer) {
            value = sharedPreferences.getInt(name, ((Number) defaultValue).intValue());
        } else if (defaultValue instanceof Long) {
            value = sharedPreferences.getLong(name, ((Number) defaultValue).longValue());
        } else if (defaultValue instanceof String) {
            value = sharedPreferences.getString(name, (String) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sharedPreferences.getFloat(name, ((Number) defaultValue).floatValue());
        } else if (defaultValue instanceof Boolean) {
            value = sharedPreferences.getBoolean(name, ((Boolean) defaultValue).booleanValue());
        } else {
            // A null default also ends here, because instanceof is false for null.
            throw new IllegalArgumentException(Intrinsics.stringPlus("no such type ", defaultValue));
        }
        // The cast is unchecked; T must match the default's type for callers to use the result.
        return (T) value;
    }

    public static final void putPrefs(Context context, Pair<String, ? extends Object>... keyValues) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(keyValues, "keyValues");
        // All pairs go into one editor, so they are saved together.
        SharedPreferences.Editor edit = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        for (Pair pair : keyValues) {
            Object value = pair.getSecond();
            if (value instanceof Integer) {
                edit.putInt((String) pair.getFirst(), ((Number) pair.getSecond()).intValue());
            } else if (value instanceof Long) {
                edit.putLong((String) pair.getFirst(), ((Number) pair.getSecond()).longValue());
            } else if (value instanceof String) {
                edit.putString((String) pair.getFirst(), (String) pair.getSecond());
            } else if (value instanceof Float) {
                edit.putFloat((String) pair.getFirst(), ((Number) pair.getSecond()).floatValue());
            } else if (value instanceof Boolean) {
                edit.putBoolean((String) pair.getFirst(), ((Boolean) pair.getSecond()).booleanValue());
            } else {
                // Throwing here skips apply, so none of the pairs, including earlier valid ones,
                // are saved.
                throw new IllegalArgumentException(Intrinsics.stringPlus("no such type ", pair.getSecond()));
            }
        }
        // apply updates the in-memory preferences immediately and writes to disk in the
        // background.
        edit.apply();
    }
}

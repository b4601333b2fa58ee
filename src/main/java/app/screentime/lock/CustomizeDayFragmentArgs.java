/*
 * Holds the one required argument of the customize-day screen and rebuilds it from a navigation
 * Bundle. fromBundle checks, in order, that the key is present, that the type can be stored in a
 * Bundle and that the value is non-null. It throws on the first check that fails, and the
 * constructor then repeats the non-null check.
 */
package app.screentime.lock;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.modules.lock.WeekTimeSetupData;

/**
 * Arguments of the customize-day screen: the limit's durations under the key "data".
 */
public final class CustomizeDayFragmentArgs implements NavArgs {

    private final WeekTimeSetupData timeLimit;

    public CustomizeDayFragmentArgs(WeekTimeSetupData timeLimit) {
        Intrinsics.checkNotNullParameter(timeLimit, "data");
        this.timeLimit = timeLimit;
    }

    public static final CustomizeDayFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader must be set before reading, or a Parcelable of an app class cannot be
        // read back.
        bundle.setClassLoader(CustomizeDayFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("data")) {
            throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(WeekTimeSetupData.class) && !Serializable.class.isAssignableFrom(WeekTimeSetupData.class)) {
            throw new UnsupportedOperationException(Intrinsics.stringPlus(WeekTimeSetupData.class.getName(), " must implement Parcelable or Serializable or must be an Enum."));
        }
        // The untyped getter works for both Parcelable and Serializable values. A value of any
        // other type fails at the cast.
        WeekTimeSetupData data = (WeekTimeSetupData) bundle.get("data");
        if (data == null) {
            throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
        }
        return new CustomizeDayFragmentArgs(data);
    }

    /**
     * The getter's name differs from the key: the value stored under "data" is returned here.
     */
    public final WeekTimeSetupData getTimeLimit() {
        return timeLimit;
    }
}

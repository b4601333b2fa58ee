/*
 * Carries the single required LimitData navigation argument and rebuilds it from a Bundle.
 * fromBundle hands the bundle to the shared Factory, which checks for the key, the argument type
 * and a non-null value before wrapping it. Equality, hash and text form all derive from that one
 * value.
 */
package app.screentime.lock;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.modules.lock.LimitData;

public final class LimitTimeFragmentArgs implements NavArgs {

    private final LimitData limitData;

    public LimitTimeFragmentArgs(LimitData limitData) {
        Intrinsics.checkNotNullParameter(limitData, "limitData");
        this.limitData = limitData;
    }
    public static final LimitTimeFragmentArgs fromBundle(Bundle bundle) {
        return factory.create(bundle);
    }
    public final LimitData getLimitData() {
        return limitData;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LimitTimeFragmentArgs)) {
            return false;
        }
        LimitTimeFragmentArgs other = (LimitTimeFragmentArgs) o;
        if (!Intrinsics.areEqual(limitData, other.limitData)) {
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        return limitData.hashCode();
    }
    @Override
    public String toString() {
        return "LimitTimeFragmentArgs(limitData=" + limitData + ")";
    }

    /**
     * Shared stateless instance used by fromBundle; the marker constructor only forwards to the
     * private one.
     */
    public static final Factory factory = new Factory(null);
    public static final class Factory {
        private Factory() {}
        public final LimitTimeFragmentArgs create(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The class loader is set before any read so that the stored LimitData can be unpacked
            // into its own class.
            bundle.setClassLoader(LimitTimeFragmentArgs.class.getClassLoader());
            if (!bundle.containsKey("limitData")) {
                throw new IllegalArgumentException("Required argument \"limitData\" is missing and does not have an android:defaultValue");
            }
            // Checks the LimitData class itself, not the stored object, and throws only when that
            // class is neither Parcelable nor Serializable.
            if (!Parcelable.class.isAssignableFrom(LimitData.class) && !Serializable.class.isAssignableFrom(LimitData.class)) {
                throw new UnsupportedOperationException(Intrinsics.stringPlus(LimitData.class.getName(), " must implement Parcelable or Serializable or must be an Enum."));
            }
            // A key that is present but mapped to null passes the containsKey check, so it is
            // rejected here instead.
            LimitData limitData = (LimitData) bundle.get("limitData");
            if (limitData == null) {
                throw new IllegalArgumentException("Argument \"limitData\" is marked as non-null but was passed a null value.");
            }
            return new LimitTimeFragmentArgs(limitData);
        }
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}

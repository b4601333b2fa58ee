/*
 * Builds the navigation action that leads from the daily app detail screen to the limit setup
 * screen, carrying one LimitData argument. Callers go through the static companion, whose
 * toSetupLimit wraps the data in a private NavDirections; the navigation controller then reads its
 * action id and argument Bundle.
 */
package app.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.R;
import master.app.screentime.modules.lock.LimitData;

public final class AppDailyDetailDirections {
    public static final Companion companion = new Companion(null);

    /**
     * Value object: two actions are equal, and hash alike, exactly when their LimitData is equal.
     */
    private static final class AppDailyDetailToSetupLimitAction implements NavDirections {
        private final LimitData limitData;

        public AppDailyDetailToSetupLimitAction(LimitData limitData) {
            Intrinsics.checkNotNullParameter(limitData, "limitData");
            this.limitData = limitData;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof AppDailyDetailToSetupLimitAction) && Intrinsics.areEqual(this.limitData, ((AppDailyDetailToSetupLimitAction) other).limitData);
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The check runs on the class, not the instance: Parcelable wins, Serializable is the
            // fallback, and a type that is neither makes getArguments throw. The key is
            // "limitData" under either branch.
            if (Parcelable.class.isAssignableFrom(LimitData.class)) {
                bundle.putParcelable("limitData", (Parcelable) (Object) this.limitData);
            } else {
                if (!Serializable.class.isAssignableFrom(LimitData.class)) {
                    throw new UnsupportedOperationException(Intrinsics.stringPlus(LimitData.class.getName(), " must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("limitData", (Serializable) (Object) this.limitData);
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_appDailyDetailFragment_to_nav_setup_limit;
        }

        public int hashCode() {
            return this.limitData.hashCode();
        }

        public String toString() {
            return "ActionAppDailyDetailFragmentToNavSetupLimit(limitData=" + this.limitData + ')';
        }
    }

    public static final class Companion {
        /**
         * Takes an unused marker and delegates to the private constructor; in this class only the
         * static field creates an instance.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final NavDirections toSetupLimit(LimitData limitData) {
            Intrinsics.checkNotNullParameter(limitData, "limitData");
            return new AppDailyDetailToSetupLimitAction(limitData);
        }
    }
}

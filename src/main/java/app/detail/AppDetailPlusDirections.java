/*
 * Supplies the single navigation step from the plus app detail screen to limit setup, with a
 * LimitData argument. The static companion's toSetupLimit null-checks the data and returns a
 * private NavDirections that reports a fixed action id and packs the data into a Bundle for the
 * navigation controller.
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

public final class AppDetailPlusDirections {
    public static final Companion companion = new Companion(null);

    /**
     * Equality and hashCode both depend only on limitData, so equal data gives equal actions.
     */
    private static final class AppDetailPlusToSetupLimitAction implements NavDirections {
        private final LimitData limitData;

        public AppDetailPlusToSetupLimitAction(LimitData limitData) {
            Intrinsics.checkNotNullParameter(limitData, "limitData");
            this.limitData = limitData;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof AppDetailPlusToSetupLimitAction) && Intrinsics.areEqual(this.limitData, ((AppDetailPlusToSetupLimitAction) other).limitData);
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Parcelable is tried before Serializable by checking LimitData's class; if neither
            // interface applies, an UnsupportedOperationException is thrown when the bundle is
            // built, not at construction.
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
            // Resource id of the navigation graph action; it does not depend on the argument.
            return R.id.action_appDetailPlusFragment_to_nav_setup_limit;
        }

        public int hashCode() {
            return this.limitData.hashCode();
        }

        public String toString() {
            return "ActionAppDetailPlusFragmentToNavSetupLimit(limitData=" + this.limitData + ')';
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Rejects a null argument before building the action, so getArguments never sees null.
         */
        public final NavDirections toSetupLimit(LimitData limitData) {
            Intrinsics.checkNotNullParameter(limitData, "limitData");
            return new AppDetailPlusToSetupLimitAction(limitData);
        }
    }
}

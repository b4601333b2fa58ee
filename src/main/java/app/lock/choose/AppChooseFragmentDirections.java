/*
 * Builds the navigation action that carries a LimitData from the app-choose screen to the limit
 * setup destination. Callers use actionToLimitSetup or Companion.create; both end in
 * NavSetupLimitAction, which the Navigation library reads through getActionId and getArguments.
 * The action holds its LimitData unchanged and shares no other state, so each call yields an
 * independent action.
 */
package app.lock.choose;

import android.os.Bundle;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import master.app.screentime.R;
import master.app.screentime.modules.lock.LimitData;

import androidx.navigation.NavDirections;

public final class AppChooseFragmentDirections {

    /**
     * Single shared Companion, built through its marker constructor with a null marker.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Only a shortcut to Companion.create, so a null limitData fails there before any action
     * exists.
     */
    public static final NavDirections actionToLimitSetup(LimitData limitData) {
        return Companion.create(limitData);
    }

    private final static class NavSetupLimitAction implements NavDirections {
        /**
         * The only state: equality, hash, text form and the argument bundle all come from it.
         */
        private final LimitData limitData;

        public NavSetupLimitAction(LimitData limitData) {
            Intrinsics.checkNotNullParameter(limitData, "limitData");
            this.limitData = limitData;
        }

        @Override
        public Bundle getArguments() {
            // Each call builds a new bundle holding just one entry, under the key "limitData".
            Bundle bundle = new Bundle();
            // The check is on the declared class, not the instance, so every call takes the same
            // branch. Parcelable wins when LimitData is both. If it is neither, this throws
            // UnsupportedOperationException instead of returning a bundle.
            if (Parcelable.class.isAssignableFrom(LimitData.class)) {
                // Casting through Object compiles whatever LimitData's declared type is; at
                // runtime it succeeds because this branch runs only when LimitData is Parcelable.
                bundle.putParcelable("limitData", (Parcelable) (Object) this.limitData);
            } else if (Serializable.class.isAssignableFrom(LimitData.class)) {
                bundle.putSerializable("limitData", this.limitData);
            } else {
                throw new UnsupportedOperationException(Intrinsics.stringPlus(LimitData.class.getName(), " must implement Parcelable or Serializable or must be an Enum."));
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            // Fixed action id, the same for every instance whatever data it carries.
            return R.id.action_appChooseFragment2_to_nav_setup_limit;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AppChooseFragmentDirections.NavSetupLimitAction)) {
                return false;
            }

            AppChooseFragmentDirections.NavSetupLimitAction that =
                (AppChooseFragmentDirections.NavSetupLimitAction) other;
            // Two actions are equal exactly when their LimitData values are equal, so two actions
            // built from equal data compare equal.
            if (!Intrinsics.areEqual(limitData, that.limitData)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Agrees with equals because it hashes the one field equals compares.
            return this.limitData.hashCode();
        }

        @Override
        public String toString() {
            return "ActionAppChooseFragment2ToNavSetupLimit(limitData=" + this.limitData + ")";
        }
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Exists only so the static field can construct the Companion; the marker argument is
         * ignored.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final NavDirections create(LimitData limitData) {
            Intrinsics.checkNotNullParameter(limitData, "limitData");
            return new AppChooseFragmentDirections.NavSetupLimitAction(limitData);
        }
    }
}

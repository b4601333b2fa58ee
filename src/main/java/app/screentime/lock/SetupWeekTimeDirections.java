/*
 * Builds the navigation action that carries a WeekTimeSetupData to the destination bound to
 * R.id.actionSetupCustomizeDay. Callers go through the static actions instance, whose
 * actionSetupCustomizeDay wraps the data in a private NavDirections. That action's arguments
 * bundle stores the data under the "data" key.
 */
package app.screentime.lock;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.R;
import master.app.screentime.modules.lock.WeekTimeSetupData;

public final class SetupWeekTimeDirections {
    /**
     * Single stateless entry point; the marker constructor only forwards to the private one.
     */
    public static final Actions actions = new Actions(null);
    private static final class ActionSetupCustomizeDay implements NavDirections {
        private final WeekTimeSetupData data;

        public ActionSetupCustomizeDay(WeekTimeSetupData data) {
            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

        @Override
        public Bundle getArguments() {
            // A fresh bundle is built on every call, so changing a returned bundle does not affect
            // the action or later calls.
            Bundle bundle = new Bundle();
            // The branch depends on the class, not the value. Parcelable wins if both interfaces
            // apply, Serializable is the fallback, and a class with neither throws on every call.
            if (Parcelable.class.isAssignableFrom(WeekTimeSetupData.class)) {
                bundle.putParcelable("data", (Parcelable) (Object) data);
            } else if (Serializable.class.isAssignableFrom(WeekTimeSetupData.class)) {
                bundle.putSerializable("data", (Serializable) data);
            } else {
                throw new UnsupportedOperationException(Intrinsics.stringPlus(WeekTimeSetupData.class.getName(), " must implement Parcelable or Serializable or must be an Enum."));
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.actionSetupCustomizeDay;
        }

        /**
         * Two actions are equal when their data is equal; the action id plays no part because it
         * is the same for every instance.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ActionSetupCustomizeDay)) {
                return false;
            }
            ActionSetupCustomizeDay other = (ActionSetupCustomizeDay) o;
            if (!Intrinsics.areEqual(data, other.data)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return data.hashCode();
        }

        @Override
        public String toString() {
            return "ActionSetupCustomizeDay(data=" + data + ")";
        }
    }
    public static final class Actions {
        private Actions() {
        }

        public final NavDirections actionSetupCustomizeDay(WeekTimeSetupData data) {
            Intrinsics.checkNotNullParameter(data, "data");
            return new ActionSetupCustomizeDay(data);
        }

        public Actions(DefaultConstructorMarker marker) {
            this();
        }
    }
}

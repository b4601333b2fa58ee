/*
 * Builds the navigation action that carries a LimitData from the category-choose screen to the
 * limit setup destination. There is no static shortcut, so callers go through Companion.create,
 * which rejects a null LimitData and wraps it in ActionCategoryChooseFragment2ToNavSetupLimit. The
 * action keeps the LimitData and exposes it only through the argument bundle; equality and hashing
 * also rest on that one value. It follows the same pattern as the app-choose directions and
 * differs only in its action id.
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

public final class CategoryChooseDirections {

    /**
     * Sole entry point for creating the action, since the action class itself is private.
     */
    public static final Companion Companion = new Companion(null);

    private final static class ActionCategoryChooseFragment2ToNavSetupLimit implements NavDirections {
        /**
         * Only state; bundle, equality, hash and text form all derive from it.
         */
        private final LimitData limitData;

        public ActionCategoryChooseFragment2ToNavSetupLimit(LimitData limitData) {
            Intrinsics.checkNotNullParameter(limitData, "limitData");
            this.limitData = limitData;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The check is on the declared class, not the instance, so every call takes the same
            // branch. Parcelable wins when LimitData is both. If it is neither, this throws
            // UnsupportedOperationException instead of returning a bundle.
            if (Parcelable.class.isAssignableFrom(LimitData.class)) {
                // The cast through Object compiles for any LimitData type and succeeds at runtime
                // because this branch runs only when LimitData is Parcelable.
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
            // Distinct from the app-choose action id, so the two actions never compare or navigate
            // alike.
            return R.id.action_categoryChooseFragment2_to_nav_setup_limit;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ActionCategoryChooseFragment2ToNavSetupLimit)) {
                return false;
            }

            ActionCategoryChooseFragment2ToNavSetupLimit that =
                    (ActionCategoryChooseFragment2ToNavSetupLimit) other;
            // Equal exactly when the carried LimitData values are equal.
            if (!Intrinsics.areEqual(limitData, that.limitData)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Hashes the single field that equals compares, keeping the two consistent.
            return this.limitData.hashCode();
        }

        @Override
        public String toString() {
            return "ActionCategoryChooseFragment2ToNavSetupLimit(limitData=" + this.limitData + ")";
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final NavDirections create(LimitData limitData) {
            Intrinsics.checkNotNullParameter(limitData, "limitData");
            // Null is rejected above, and the constructor checks it again.
            return new CategoryChooseDirections.ActionCategoryChooseFragment2ToNavSetupLimit(limitData);
        }
    }
}

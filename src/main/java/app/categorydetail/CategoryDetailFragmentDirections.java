/*
 * Builds the navigation request that takes the category detail screen to limit setup, carrying one
 * LimitData argument. Callers go through Companion.actionToSetupLimit, which wraps the data in a
 * private NavDirections. Its getArguments packs the data into a Bundle under the key "limitData",
 * and its getActionId names the destination action. Equality and hash code depend only on the
 * wrapped LimitData, so two requests built from equal data compare equal.
 */
package app.categorydetail;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import master.app.screentime.R;
import master.app.screentime.modules.lock.LimitData;
import androidx.navigation.NavDirections;

public final class CategoryDetailFragmentDirections {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Immutable holder for one non-null LimitData; a null argument fails in the constructor.
     */
    private static final class ActionCategoryDetailFragmentToNavSetupLimit implements NavDirections {
        private final LimitData limitData;

        public ActionCategoryDetailFragmentToNavSetupLimit(LimitData limitData) {
            Intrinsics.checkNotNullParameter(limitData, "limitData");
            this.limitData = limitData;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ActionCategoryDetailFragmentToNavSetupLimit)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.limitData, ((ActionCategoryDetailFragmentToNavSetupLimit) obj).limitData)) {
                return false;
            }
            return true;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Parcelable is tested before Serializable, so a type implementing both is stored as a
            // Parcelable; a type implementing neither throws when the arguments are built, not
            // when the action is created.
            if (Parcelable.class.isAssignableFrom(LimitData.class)) {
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
            return R.id.action_categoryDetailFragment_to_nav_setup_limit;
        }

        @Override
        public int hashCode() {
            return this.limitData.hashCode();
        }

        @Override
        public String toString() {
            return "ActionCategoryDetailFragmentToNavSetupLimit(limitData=" + this.limitData + ')';
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one and
         * is what the static field uses.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * This is the only public way to obtain the action, because the implementing class is
         * private; a null limitData is rejected here before construction.
         */
        public final NavDirections actionToSetupLimit(LimitData limitData) {
            Intrinsics.checkNotNullParameter(limitData, "limitData");
            return new ActionCategoryDetailFragmentToNavSetupLimit(limitData);
        }
    }
}

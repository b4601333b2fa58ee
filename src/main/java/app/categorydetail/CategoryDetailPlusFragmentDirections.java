/*
 * Produces the navigation request from the plus variant of category detail to limit setup, passing
 * a single LimitData. Companion.actionToSetupLimit is the entry point and returns a private
 * NavDirections wrapping that data. Navigation reads getActionId for the action and getArguments
 * for a Bundle holding the data under "limitData". Because equals and hashCode look only at the
 * wrapped LimitData, requests built from equal data are interchangeable.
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

public final class CategoryDetailPlusFragmentDirections {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Holds exactly one LimitData, checked for null at construction and never reassigned.
     */
    private static final class ActionCategoryDetailPlusFragmentToNavSetupLimit implements NavDirections {
        private final LimitData limitData;

        public ActionCategoryDetailPlusFragmentToNavSetupLimit(LimitData limitData) {
            Intrinsics.checkNotNullParameter(limitData, "limitData");
            this.limitData = limitData;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ActionCategoryDetailPlusFragmentToNavSetupLimit)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.limitData, ((ActionCategoryDetailPlusFragmentToNavSetupLimit) obj).limitData)) {
                return false;
            }
            return true;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // The Parcelable check runs first, so a LimitData implementing both interfaces goes in
            // as a Parcelable; implementing neither raises UnsupportedOperationException only when
            // getArguments is called.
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
            return R.id.action_categoryDetailPlusFragment_to_nav_setup_limit;
        }

        @Override
        public int hashCode() {
            return this.limitData.hashCode();
        }

        @Override
        public String toString() {
            return "ActionCategoryDetailPlusFragmentToNavSetupLimit(limitData=" + this.limitData + ')';
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores its marker and forwards to the private constructor; the static Companion field
         * is created through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Callers can only get this action as a NavDirections from here, since the concrete class
         * is private; null input is rejected first.
         */
        public final NavDirections actionToSetupLimit(LimitData limitData) {
            Intrinsics.checkNotNullParameter(limitData, "limitData");
            return new ActionCategoryDetailPlusFragmentToNavSetupLimit(limitData);
        }
    }
}

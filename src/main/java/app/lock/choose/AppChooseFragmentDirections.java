package app.lock.choose;

import android.os.Bundle;
import android.os.Parcelable;

import i6.f_2;
import i6.h_2;

import java.io.Serializable;

import master.app.screentime.R;
import master.app.screentime.modules.lock.LimitData;

import v0.l_2;

/**
 * Navigation actions from the app choose screen. The action class is private, so Companion.create
 * is the only way to build one.
 */
public final class AppChooseFragmentDirections {

    public static final Companion Companion = new Companion(null);

    /**
     * Carries the LimitData to the setup-limit destination under the bundle key "limitData". The
     * receiving side must read that same key.
     */
    private final static class NavSetupLimitAction implements l_2 {
        private final LimitData limitData;

        public NavSetupLimitAction(LimitData limitData) {
            h_2.e(limitData, "limitData");
            this.limitData = limitData;
        }

        @Override
        public Bundle a() {
            Bundle bundle = new Bundle();
            // The check is on the declared class, not the instance, so every call takes the same
            // branch. Parcelable wins when LimitData is both. If it is neither, a() throws
            // UnsupportedOperationException instead of returning a bundle.
            if (Parcelable.class.isAssignableFrom(LimitData.class)) {
                bundle.putParcelable("limitData", (Parcelable) this.limitData);
            } else if (Serializable.class.isAssignableFrom(LimitData.class)) {
                bundle.putSerializable("limitData", this.limitData);
            } else {
                throw new UnsupportedOperationException(h_2.k(LimitData.class.getName(), " must implement Parcelable or Serializable or must be an Enum."));
            }
            return bundle;
        }

        @Override
        public int b() {
            return R.id.action_appChooseFragment2_to_nav_setup_limit;
        }

        /**
         * Equality and hash depend only on limitData, so two actions carrying equal data compare
         * equal.
         */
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
            if (!h_2.a(limitData, that.limitData)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return this.limitData.hashCode();
        }

        @Override
        public String toString() {
            return "ActionAppChooseFragment2ToNavSetupLimit(limitData=" + this.limitData + ")";
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(f_2 $constructor_marker) {
            this();
        }

        public final l_2 create(LimitData limitData) {
            h_2.e(limitData, "limitData");
            return new AppChooseFragmentDirections.NavSetupLimitAction(limitData);
        }
    }
}

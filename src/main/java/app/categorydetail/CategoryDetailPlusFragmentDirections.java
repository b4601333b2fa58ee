package app.categorydetail;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import i6.f_2;
import i6.h_2;
import master.app.screentime.R;
import master.app.screentime.modules.lock.LimitData;
import v0.l_2;

public final class CategoryDetailPlusFragmentDirections {
    public static final Companion Companion = new Companion((f_2) null);

    /**
     * A navigation action from the Plus screen carrying one LimitData argument. equals and
     * hashCode use only limitData, so actions holding equal data are interchangeable.
     */
    private static final class ActionCategoryDetailPlusFragmentToNavSetupLimit implements l_2 {
        private final LimitData limitData;

        public ActionCategoryDetailPlusFragmentToNavSetupLimit(LimitData limitData) {
            h_2.e(limitData, "limitData");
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
            if (!h_2.a(this.limitData, ((ActionCategoryDetailPlusFragmentToNavSetupLimit) obj).limitData)) {
                return false;
            }
            return true;
        }

        @Override
        public Bundle a() {
            Bundle bundle = new Bundle();
            if (Parcelable.class.isAssignableFrom(LimitData.class)) {
                bundle.putParcelable("limitData", (Parcelable) (Object) this.limitData);
            } else if (Serializable.class.isAssignableFrom(LimitData.class)) {
                bundle.putSerializable("limitData", this.limitData);
            } else {
                throw new UnsupportedOperationException(h_2.k(LimitData.class.getName(), " must implement Parcelable or Serializable or must be an Enum."));
            }
            return bundle;
        }

        @Override
        public int b() {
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
         * The argument is ignored. This constructor exists so the static Companion field can be
         * created.
         */
        public Companion(f_2 marker) {
            this();
        }

        public final l_2 actionToSetupLimit(LimitData limitData) {
            h_2.e(limitData, "limitData");
            return new ActionCategoryDetailPlusFragmentToNavSetupLimit(limitData);
        }
    }
}

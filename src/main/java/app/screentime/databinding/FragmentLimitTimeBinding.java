package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.screentime.lock.LimitTimeViewModel;
import master.app.screentime.R;
import master.app.screentime.modules.lock.LimitTimeFragment;

/**
 * Views of the limit time screen: start and end times, day-range choices, and a day number picker
 * held as an included binding.
 */
public abstract class FragmentLimitTimeBinding extends ViewDataBinding {
    @NonNull
    public final TextView startTimeView;
    @NonNull
    public final ImageView dropdownIcon;
    @NonNull
    public final TextView endTimeView;
    @NonNull
    public final RelativeLayout weekdaysLayout;
    @NonNull
    public final RelativeLayout weekendsLayout;
    @NonNull
    public final RelativeLayout everydayLayout;
    @NonNull
    public final RelativeLayout customLayout;
    @NonNull
    public final TextView customLabel;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout dayContainer;
    /**
     * Included layout's binding; set its variables through it.
     */
    @NonNull
    public final DialogNumberPickerBinding dayPicker;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final TextView scrollLabel;
    /**
     * A boxed Boolean, so null is a third state distinct from false, and setLocked accepts null.
     */
    protected Boolean mLocked;
    protected boolean mLimitEnabled;
    /**
     * mLimitRule and mFragment are set through the abstract setters and held by reference.
     * Implementations mark their dirty bits and request a rebind.
     */
    protected LimitTimeViewModel mLimitRule;
    protected LimitTimeFragment mFragment;

    protected FragmentLimitTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView startTimeView, ImageView dropdownIcon, TextView endTimeView,
            RelativeLayout weekdaysLayout, RelativeLayout weekendsLayout,
            RelativeLayout everydayLayout, RelativeLayout customLayout, TextView customLabel,
            View divider, LinearLayout dayContainer, DialogNumberPickerBinding dayPicker,
            LinearLayout footer, ScrollView scrollLayout, TextView scrollLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startTimeView = startTimeView;
        this.dropdownIcon = dropdownIcon;
        this.endTimeView = endTimeView;
        this.weekdaysLayout = weekdaysLayout;
        this.weekendsLayout = weekendsLayout;
        this.everydayLayout = everydayLayout;
        this.customLayout = customLayout;
        this.customLabel = customLabel;
        this.divider = divider;
        this.dayContainer = dayContainer;
        this.dayPicker = dayPicker;
        this.footer = footer;
        this.scrollLabel = scrollLabel;
    }

    public abstract void setLocked(Boolean locked);

    public abstract void setLimitEnabled(boolean limitEnabled);

    public abstract void setLimitRule(LimitTimeViewModel limitRule);

    public abstract void setFragment(LimitTimeFragment fragment);

    @Nullable
    public Boolean getLocked() {
        return mLocked;
    }

    public boolean getLimitEnabled() {
        return mLimitEnabled;
    }

    @Nullable
    public LimitTimeViewModel getLimitRule() {
        return mLimitRule;
    }

    @Nullable
    public LimitTimeFragment getFragment() {
        return mFragment;
    }

    @NonNull
    @Deprecated
    public static FragmentLimitTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The only inflate overload takes an explicit component. Pass
        // DataBindingUtil.getDefaultComponent() to use the app-wide default.
        return inflateInternal(inflater, R.layout.fragment_limit_time, root, attachToRoot, component);
    }
}

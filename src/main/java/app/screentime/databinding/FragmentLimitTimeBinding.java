/*
 * Base binding for the limit time screen, keeping references to its buttons, rows, target list and
 * the included number picker binding. It also declares four bindable variables: a nullable locked
 * flag, a primitive enabled flag, the limit time view model and the owning fragment. The setters
 * are left to the subclass, while the getters read the protected fields directly. The constructor
 * receives a scroll view but does not keep it.
 */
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
 * Views of the limit time screen: header buttons, the limit time row with its time picker held as
 * an included binding, and the rows to customize days, edit the list and delete the limit.
 */
public abstract class FragmentLimitTimeBinding extends ViewDataBinding {
    @NonNull
    public final TextView addButton;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final RelativeLayout customizeDaysLayout;
    @NonNull
    public final RelativeLayout deleteLimitLayout;
    @NonNull
    public final RelativeLayout editListLayout;
    @NonNull
    public final RelativeLayout limitTimeLayout;
    @NonNull
    public final TextView limitTimeText;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout targetList;
    /**
     * Included number picker binding, so picker variables are set on it rather than on this class.
     */
    @NonNull
    public final DialogNumberPickerBinding timeSetup;
    @NonNull
    public final LinearLayout timeSetupLayout;
    @NonNull
    public final TextView summaryText;
    /**
     * Boxed so it can be null, unlike mLimitEnabled, which stays false until set.
     */
    protected Boolean mLocked;
    protected boolean mLimitEnabled;
    protected LimitTimeViewModel mLimitRule;
    protected LimitTimeFragment mFragment;

    protected FragmentLimitTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView addButton, ImageView backIcon, TextView cancelButton,
            RelativeLayout customizeDaysLayout, RelativeLayout deleteLimitLayout,
            RelativeLayout editListLayout, RelativeLayout limitTimeLayout, TextView limitTimeText,
            View divider, LinearLayout targetList, DialogNumberPickerBinding timeSetup,
            LinearLayout timeSetupLayout, ScrollView scrollLayout, TextView summaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.backIcon = backIcon;
        this.cancelButton = cancelButton;
        this.customizeDaysLayout = customizeDaysLayout;
        this.deleteLimitLayout = deleteLimitLayout;
        this.editListLayout = editListLayout;
        this.limitTimeLayout = limitTimeLayout;
        this.limitTimeText = limitTimeText;
        this.divider = divider;
        this.targetList = targetList;
        this.timeSetup = timeSetup;
        this.timeSetupLayout = timeSetupLayout;
        this.summaryText = summaryText;
    }

    /**
     * The setters have no body here; the getters below only return the protected fields, which
     * stay null or false until something assigns them.
     */
    public abstract void setLocked(Boolean locked);

    public abstract void setLimitEnabled(boolean limitEnabled);

    public abstract void setLimitRule(LimitTimeViewModel limitRule);

    public abstract void setFragment(LimitTimeFragment fragment);

    @Nullable
    public Boolean getLocked() {
        return mLocked;
    }

    /**
     * Primitive, so it never returns null.
     */
    public boolean getLimitEnabled() {
        return mLimitEnabled;
    }

    @Nullable
    public LimitTimeViewModel getLimitRule() {
        // Null until a limit rule is assigned.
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
        // The only inflate entry point, and it takes an explicit binding component; root may be
        // null when attachToRoot is false.
        return inflateInternal(inflater, R.layout.fragment_limit_time, root, attachToRoot, component);
    }
}

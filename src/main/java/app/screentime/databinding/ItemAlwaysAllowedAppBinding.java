/*
 * Binds the item_always_allowed_app layout: an icon, a title, and dividers above and below. It
 * also carries three bindable variables (enabled, icon scale and label), which are set through
 * abstract setters that a subclass implements.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;

public abstract class ItemAlwaysAllowedAppBinding extends ViewDataBinding {

    protected Boolean mEnabled;

    protected Float mIconScale;

    protected String mLabel;

    @androidx.annotation.NonNull
    public final ImageView iconView;

    @androidx.annotation.NonNull
    public final View bottomDivider;

    @androidx.annotation.NonNull
    public final View topDivider;

    @androidx.annotation.NonNull
    public final TextView titleView;

    protected ItemAlwaysAllowedAppBinding(@androidx.annotation.Nullable Object bindingComponent,
            @androidx.annotation.NonNull View root, int localFieldCount, View topDivider,
            View bottomDivider, ImageView iconView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static ItemAlwaysAllowedAppBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
            @androidx.annotation.Nullable Object bindingComponent) {
        // This four-argument inflate is the only factory here. Callers must supply the binding
        // component themselves, and that component may be null.
        return (ItemAlwaysAllowedAppBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_always_allowed_app, root,
                attachToRoot, bindingComponent);
    }

    public abstract void setIconScale(@androidx.annotation.Nullable Float iconScale);

    public abstract void setEnabled(@androidx.annotation.Nullable Boolean enabled);

    public abstract void setLabel(@androidx.annotation.Nullable String label);
}

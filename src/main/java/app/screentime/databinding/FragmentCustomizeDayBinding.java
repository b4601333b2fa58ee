/*
 * Binds the fragment_customize_day layout, exposing a back-button image and seven
 * ReportItemBinding rows named first through seventh. The three-argument inflate delegates to the
 * four-argument one. That overload casts whatever ViewDataBinding.inflateInternal returns for this
 * layout, so the binding registered for fragment_customize_day must be a subclass of this type.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;

public abstract class FragmentCustomizeDayBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ImageView btnBack;

    @androidx.annotation.NonNull
    public final ReportItemBinding itemFifth;

    @androidx.annotation.NonNull
    public final ReportItemBinding itemFirst;

    @androidx.annotation.NonNull
    public final ReportItemBinding itemFourth;

    @androidx.annotation.NonNull
    public final ReportItemBinding itemSecond;

    @androidx.annotation.NonNull
    public final ReportItemBinding itemSeventh;

    @androidx.annotation.NonNull
    public final ReportItemBinding itemSixth;

    @androidx.annotation.NonNull
    public final ReportItemBinding itemThird;

    /**
     * Hands bindingComponent, root and localFieldCount to ViewDataBinding first, then assigns each
     * final view reference exactly once. The item bindings arrive in first-to-seventh order, which
     * differs from the field declaration order, so callers must match them by parameter position.
     */
    protected FragmentCustomizeDayBinding(@androidx.annotation.Nullable Object bindingComponent,
            @androidx.annotation.NonNull View root, int localFieldCount, ImageView btnBack,
            ReportItemBinding itemFirst, ReportItemBinding itemSecond, ReportItemBinding itemThird,
            ReportItemBinding itemFourth, ReportItemBinding itemFifth, ReportItemBinding itemSixth,
            ReportItemBinding itemSeventh, TextView titleAppName) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.itemFirst = itemFirst;
        this.itemSecond = itemSecond;
        this.itemThird = itemThird;
        this.itemFourth = itemFourth;
        this.itemFifth = itemFifth;
        this.itemSixth = itemSixth;
        this.itemSeventh = itemSeventh;
    }

    @androidx.annotation.NonNull
    public static FragmentCustomizeDayBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with DataBindingUtil.getDefaultComponent() supplied as the binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot is passed through to the inflation: when true and root is non-null, the new
     * root view is added to root. The cast throws ClassCastException if inflateInternal returns a
     * binding of another type for this layout id.
     */
    @androidx.annotation.NonNull
    @Deprecated
    public static FragmentCustomizeDayBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
            @androidx.annotation.Nullable Object bindingComponent) {
        return (FragmentCustomizeDayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_customize_day, root,
                attachToRoot, bindingComponent);
    }
}

/*
 * Declares the view binding for the category detail screen. It keeps typed references to the
 * layout's views and to two included layout bindings, and it declares abstract setters for the
 * bindable values that a concrete subclass turns into view updates. The static inflate methods
 * inflate fragment_category_detail_plus through the data binding library and return the binding it
 * builds for that layout. Callers set the bindable values after inflating. Until then
 * categoryName, fragment, selected and categoryDetail are null and selectedIndex is 0.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.categorydetail.BaseCategoryDetailPlusViewModel;
import master.app.screentime.R;
import master.app.screentime.modules.categorydetail.CategoryDetailPlusFragment;
import master.app.screentime.modules.screentime.widget.TouchableScrollView;

public abstract class AbstractCategoryDetailPlusBinding extends ViewDataBinding {

    @NonNull
    public final TextView setLimitButton;

    @NonNull
    public final ImageView backButton;

    /**
     * Included layouts are held as binding objects, not as views, and their own views are reached
     * through those bindings' fields.
     */
    @NonNull
    public final AbstractAdRoomBinding adBinding;

    @NonNull
    public final LinearLayout mostUsedApps;

    @NonNull
    public final LinearLayout limitList;

    @NonNull
    public final LinearLayout usageContainer;

    @NonNull
    public final ItemUsageDayBinding reportBinding;
    /**
     * Bindable fields are protected so the subclass setters can store them, and this class offers
     * no getters for them.
     */
    @Bindable
    protected String categoryName;

    @NonNull
    public final TextView textTitle;
    @Bindable
    protected int selectedIndex;
    @Bindable
    protected CategoryDetailPlusFragment fragment;
    /**
     * Boxed, so it can be null as well as true or false.
     */
    @Bindable
    protected Boolean selected;

    @NonNull
    public final TextView usageFooter;
    @Bindable
    protected BaseCategoryDetailPlusViewModel categoryDetail;

    /**
     * scrollView is accepted but not kept. A subclass has to pass the views in this order.
     */
    protected AbstractCategoryDetailPlusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView setLimitButton
        , ImageView backButton
        , AbstractAdRoomBinding adBinding
        , LinearLayout mostUsedApps
        , LinearLayout limitList
        , LinearLayout usageContainer
        , ItemUsageDayBinding reportBinding
        , TouchableScrollView scrollView
        , TextView textTitle
        , TextView usageFooter
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.setLimitButton = setLimitButton;
        this.backButton = backButton;
        this.adBinding = adBinding;
        this.mostUsedApps = mostUsedApps;
        this.limitList = limitList;
        this.usageContainer = usageContainer;
        this.reportBinding = reportBinding;
        this.textTitle = textTitle;
        this.usageFooter = usageFooter;
    }

    /**
     * Uses the default component set on DataBindingUtil, which may be null, so the four-argument
     * overload is only needed to pass a specific component.
     */
    public static AbstractCategoryDetailPlusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractCategoryDetailPlusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource decides which binding class the library builds, and the result is
        // returned as this abstract type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_category_detail_plus, root, attachToRoot, component);
    }

    public abstract void setCategoryName(@Nullable String categoryName);

    public abstract void setSelectedIndex(int selectedIndex);

    public abstract void setFragment(@Nullable CategoryDetailPlusFragment fragment);

    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setCategoryDetail(@Nullable BaseCategoryDetailPlusViewModel categoryDetail);

}

/*
 * Base binding for the limit list screen, keeping the list container and the two included layout
 * bindings. The constructor also receives the app name text view but does not keep it. Both
 * inflate overloads end in inflateInternal, passing on the caller's parent and attach flag.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;

/**
 * Holds the views of fragment_limit_list_ex. addLimitLayout and limitSwitchLayout are bindings of
 * included layouts, so their own variables are set through them, not through this class.
 */
public abstract class FragmentLimitListExBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout limitList;
    @NonNull
    public final ItemAddLimitBinding addLimitLayout;
    @NonNull
    public final SwitchBinding limitSwitchLayout;

    protected FragmentLimitListExBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout limitList, ItemAddLimitBinding addLimitLayout, SwitchBinding limitSwitchLayout,
            TextView textAppName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.limitList = limitList;
        this.addLimitLayout = addLimitLayout;
        this.limitSwitchLayout = limitSwitchLayout;
    }

    @NonNull
    public static FragmentLimitListExBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLimitListExBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated root is added to root; with false, root only
        // supplies layout parameters and may be null.
        return inflateInternal(inflater, R.layout.fragment_limit_list_ex, root, attachToRoot, component);
    }
}

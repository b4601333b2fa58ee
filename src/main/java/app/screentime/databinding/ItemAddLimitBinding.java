/*
 * Abstract binding for the item_add_limit layout, whose views are exposed as public final fields
 * set once by a subclass constructor. The static inflate forms build the concrete binding through
 * inflateInternal.
 */
package app.screentime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;

/**
 * Binding for item_add_limit. It holds the add-limit button and the included AbstractAdRoomBinding
 * as adLayout.
 */
public abstract class ItemAddLimitBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnAddLimit;

  /**
   * This is a nested binding for the included layout, not a view, so its own views are reached
   * through it.
   */
  @NonNull
  public final AbstractAdRoomBinding adLayout;

  protected ItemAddLimitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnAddLimit, AbstractAdRoomBinding adLayout) {
    // The component, root and local field count go to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddLimit = btnAddLimit;
    this.adLayout = adLayout;
  }

  /**
   * When root is null, LayoutInflater ignores attachToRoot and returns the view detached.
   */
  @NonNull
  public static ItemAddLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that passes DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemAddLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while item_add_limit is bound to this class.
    return inflateInternal(inflater, R.layout.item_add_limit, root, attachToRoot, component);
  }
}

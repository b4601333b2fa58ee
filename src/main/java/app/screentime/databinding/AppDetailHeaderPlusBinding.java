/*
 * Abstract binding for the app detail header. Its subclass AppDetailHeaderPlusBindingImpl stores
 * values in the protected fields and redraws the views from them in its executeBindings. The view
 * fields are final and set once by the constructor. The four value fields start null and change
 * only through the setters. FragmentAppDetailPlusBindingImpl drives it, passing app info, name,
 * icon and fragment from its view model.
 */
package app.screentime.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.modules.appdetail.AppDetailPlusFragment;
import app.usage2.AppInfoResult;

/**
 * Base binding for the app detail layout. It has six views fixed at construction and four bindable
 * properties set through abstract setters.
 */
public abstract class AppDetailHeaderPlusBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mIconView;

  @NonNull
  public final TextView mNameView;

  @NonNull
  public final TextView mCategoryView;

  @NonNull
  public final TextView mAgeRatingView;

  @NonNull
  public final TextView mDeveloperView;

  @NonNull
  public final RelativeLayout mRootLayout;

  protected Drawable mIcon;

  protected CharSequence mName;

  /**
   * In the subclass this item supplies the category, age rating and developer texts. A null item passes null
   * text to all three.
   */
  protected AppInfoResult mItem;

  /**
   * No view shows this field. The subclass's click handler reads it when mRootLayout is clicked.
   */
  protected AppDetailPlusFragment mFragment;

  /**
   * The subclass maps binding slots onto this parameter order. Swapping two TextView arguments
   * would put texts in the wrong views without any type error.
   */
  protected AppDetailHeaderPlusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView nameView, TextView categoryView, TextView ageRatingView,
      TextView developerView, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mIconView = iconView;
    this.mNameView = nameView;
    this.mCategoryView = categoryView;
    this.mAgeRatingView = ageRatingView;
    this.mDeveloperView = developerView;
    this.mRootLayout = rootLayout;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  public abstract void setName(@Nullable CharSequence name);

  public abstract void setItem(@Nullable AppInfoResult item);

  public abstract void setFragment(@Nullable AppDetailPlusFragment fragment);
}

/*
 * Binds an app's icon, its label and three text details from AppInfoResult into the header row,
 * and sends a tap on that row to the fragment. Each setter stores its value, sets its own bit in
 * mDirtyFlags under the object lock and asks for a rebind. executeBindings() later takes and
 * clears the flags and updates only the views whose masks match. Bit 0x10, set by invalidateAll()
 * from the constructor, is in every mask, so the first pass fills all views and attaches the click
 * listener. Nothing is observed, so values change only through the setters.
 */
package app.screentime.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;
import app.detail.ViewBindingsKt;
import master.app.screentime.BR;
import master.app.screentime.modules.appdetail.AppDetailFragment;
import app.usage2.AppInfoResult;

public class AppDetailHeaderBindingImpl extends AppDetailHeaderBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final View.OnClickListener callback1;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll() replaces it with
     * 0x10 before any pass runs.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public AppDetailHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 7-slot array, and the private constructor reads slots 0 to 6, so
        // that size must cover the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AppDetailHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, so onFieldChange() always returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (RelativeLayout) bindings[3]
        );
        this.iconView.setTag(null);
        this.labelView.setTag(null);
        this.categoryView.setTag(null);
        this.ageRatingView.setTag(null);
        this.developerView.setTag(null);
        this.rootRow.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        this.callback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This is an assignment, not an OR, so bits from earlier setters are dropped. That
                // does no harm because 0x10 alone matches every mask in executeBindings().
                mDirtyFlags = 1 << 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until the next executeBindings() clears the flags, even when only the
            // fragment bit 0x8 is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false and changes no state. A value of the wrong type fails at the
        // cast with ClassCastException.
        boolean variableSet = true;
        if (BR.appInfo == variableId) {
            setAppInfo((AppInfoResult) variable);
        } else if (BR.fragment == variableId) {
            setFragment((AppDetailFragment) variable);
        } else if (BR.icon == variableId) {
            setIcon((Drawable) variable);
        } else if (BR.label == variableId) {
            setLabel((CharSequence) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAppInfo(AppInfoResult appInfo) {
        this.appInfo = appInfo;
        synchronized (this) {
            // Example: after only setAppInfo, dirtyFlags is 0x4. Since 0x4 & 0x14 is nonzero, the
            // three detail texts are rewritten. Since 0x4 & 0x11 and 0x4 & 0x12 are zero, the icon
            // and label stay as they are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setFragment(AppDetailFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // No mask in executeBindings() tests 0x8, so a new fragment changes no view. onClick reads the
            // fragment at the moment of the click.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setLabel(CharSequence label) {
        this.label = label;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags inside the lock means a setter that runs during the
            // pass sets its bit again for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable icon = this.icon;
        java.lang.CharSequence label = this.label;
        AppInfoResult appInfo = this.appInfo;
        java.lang.String appInfoAgeRating = null;
        java.lang.String appInfoCategoryDisplayName = null;
        java.lang.String appInfoDeveloper = null;

        if ((dirtyFlags & 0x14L) != 0) {

                    // With a null appInfo the three strings stay null, so the category, age rating
                    // and developer texts are all set to null.
                    if (appInfo != null) {
                        // read appInfo.ageRating
                        appInfoAgeRating = appInfo.getAgeRating();
                        // read appInfo.categoryDisplayName
                        appInfoCategoryDisplayName = appInfo.getCategoryDisplayName();
                        // read appInfo.developer
                        appInfoDeveloper = appInfo.getDeveloper();
                    }
        }
        if ((dirtyFlags & 0x10L) != 0) {
                this.rootRow.setOnClickListener(this.callback1);
        }
        if ((dirtyFlags & 0x11L) != 0) {
                ViewBindingsKt.bindIcon(this.iconView, icon);
        }
        if ((dirtyFlags & 0x12L) != 0) {
                TextViewBindingAdapter.setText(this.labelView, label);
        }
        if ((dirtyFlags & 0x14L) != 0) {
                TextViewBindingAdapter.setText(this.categoryView, appInfoCategoryDisplayName);
                TextViewBindingAdapter.setText(this.ageRatingView, appInfoAgeRating);
                TextViewBindingAdapter.setText(this.developerView, appInfoDeveloper);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The fragment is read at click time, so while it is null a tap does nothing. sourceId is
        // not checked because only one handler, id 1, exists.
        AppDetailFragment fragment = this.fragment;
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
                // The category view is passed even though the listener sits on rootRow, so the
                // fragment receives that text view rather than the tapped row.
                fragment.onCategoryClicked(categoryView);
        }
    }

}

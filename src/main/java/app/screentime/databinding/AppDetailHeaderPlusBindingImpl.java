/*
 * Concrete header binding. Each setter stores its value, ORs one dirty bit under the object lock
 * and asks for a rebind. executeBindings later takes and clears the bits and redraws only the
 * views whose mask they hit. The item feeds three text views together, while icon and name feed
 * one view each. The fragment is used only by the click callback on mRootLayout, which the first
 * full pass installs.
 */
package app.screentime.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.screentime.util.TextViewAdapter;
import app.detail.ViewBindingsKt;
import callback.ClickHandler;
import master.app.screentime.BR;
import master.app.screentime.modules.appdetail.AppDetailPlusFragment;
import app.usage2.AppInfoResult;

/**
 * Binds the app detail layout to an icon, a name, an AppInfoResult and a fragment. Nothing is
 * observed, so updates arrive only through the setters.
 */
public class AppDetailHeaderPlusBindingImpl extends AppDetailHeaderPlusBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no includes and no id map, all seven views are found by their layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRoot;
    /**
     * Created once with id 1. onClick ignores the id because this is the only listener.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    /**
     * Dirty bits: 1 icon, 2 name, 4 item, 8 fragment, 16 full rebind.
     */
    private long mDirtyFlags = -1L;

    /**
     * In the array from mapBindings, slot 0 is the root LinearLayout and slots 1 and 2 are the
     * icon and name. The private constructor casts each slot.
     */
    public AppDetailHeaderPlusBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AppDetailHeaderPlusBindingImpl(DataBindingComponent bindingComponent, View root,
                                             Object[] bindings) {
        // Local field count 0, so onFieldChange() has no cases and always returns false. Slots 3 to 6 map to
        // mRootLayout, mAgeRatingView, mCategoryView and mDeveloperView, in the order of the base
        // constructor.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[6], (RelativeLayout) bindings[3]
        );
        // The layout tags served only to locate views in mapBindings and are cleared here.
        mIconView.setTag(null);
        mNameView.setTag(null);
        mCategoryView.setTag(null);
        mAgeRatingView.setTag(null);
        mDeveloperView.setTag(null);
        mRootLayout.setTag(null);
        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        // runtime
        invalidateAll();
    }
    /**
     * True from construction until the first executeBindings, because mDirtyFlags starts at -1 and
     * invalidateAll sets 16. Any later setter makes it true again until the next pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone matches every mask in executeBindings(), forcing a full refresh.
            mDirtyFlags = 16L;
        }
        // requestRebind schedules executeBindings rather than running it. Several setter calls in
        // a row are therefore applied in one pass with their bits ORed together. When
        // FragmentAppDetailPlusBindingImpl contains this binding, the request goes to that parent,
        // whose pass runs this one through executeBindingsOn.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not own, so the caller can tell the variable is not
     * here. A value of the wrong type for a known id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((AppInfoResult) variable);
        } else if (BR.name == variableId) {
            setName((CharSequence) variable);
        } else if (BR.icon == variableId) {
            setIcon((Drawable) variable);
        } else if (BR.fragment == variableId) {
            setFragment((AppDetailPlusFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the bit is set. A pass that sees bit 4 therefore reads the new
     * item.
     */
    @Override
    public void setItem(@Nullable AppInfoResult item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable CharSequence name) {
        this.mName = name;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Example: setIcon(d) after a finished pass leaves mDirtyFlags at 1. The next executeBindings
     * passes only the 0x11 test and calls bindIcon, so the name and the three texts are left
     * untouched.
     */
    @Override
    public void setIcon(@Nullable Drawable icon) {
        this.mIcon = icon;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable AppDetailPlusFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // Bit 8 is in no mask in executeBindings(). The click handler reads mFragment at click time.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * There is only one listener. A click on mRootLayout passes mAgeRatingView to the fragment, not the
     * clicked view. With no fragment the click is dropped.
     */
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        AppDetailPlusFragment fragment = mFragment;



        // mFragment is copied to a local once, so a setFragment(null) between the check and the
        // call cannot cause a null dereference.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.onCategoryClicked(mAgeRatingView);
        }
    }
    /**
     * The bits are taken and cleared under the lock. A setter that runs during this pass sets a
     * fresh bit and gets another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable icon = mIcon;
        java.lang.String itemAgeRating = null;
        java.lang.CharSequence name = mName;
        java.lang.String itemCategoryDisplayName = null;
        java.lang.String itemDeveloper = null;
        AppInfoResult item = mItem;

        // Bit 4 or 16. A null item leaves all three strings null, and they are still written to
        // the views below.
        if ((dirtyFlags & 0x14L) != 0) {



                if (item != null) {
                    // read item.getAgeRating()
                    itemAgeRating = item.getAgeRating();
                    // read item.getCategoryDisplayName()
                    itemCategoryDisplayName = item.getCategoryDisplayName();
                    // read item.getDeveloper()
                    itemDeveloper = item.getDeveloper();
                }
        }
        // Example: setName and setItem before one pass give dirtyFlags 6. The icon test 0x11 and 6
        // is 0, so it is skipped; 0x12 and 6 is 2, so the name is drawn; 0x14 and 6 is 4, so the
        // three texts are drawn; the listener test 0x10 fails.
        if ((dirtyFlags & 0x11L) != 0) {

            ViewBindingsKt.bindIcon(this.mIconView, icon);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewAdapter.setTextIfChanged(this.mNameView, name);
        }
        // mCategoryView gets the category display name, mAgeRatingView the age rating and mDeveloperView
        // the developer.
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewAdapter.setTextIfChanged(this.mCategoryView, itemCategoryDisplayName);
            TextViewAdapter.setTextIfChanged(this.mAgeRatingView, itemAgeRating);
            TextViewAdapter.setTextIfChanged(this.mDeveloperView, itemDeveloper);
        }
        // The listener is installed only on full rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mRootLayout.setOnClickListener(mCallback);
        }
    }
}

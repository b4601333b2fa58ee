/*
 * Binds the category-choosing screen to a fragment, a view model and a selected flag. Setters and
 * the isLoading LiveData set bits in mDirtyFlags and request a rebind. executeBindings() then
 * takes and clears the bits and updates only the views whose masks match: the next button's label,
 * the progress bar's visibility, and, on a full rebind, the click listeners. Clicks pass through
 * ClickHandler into onClick(), which forwards them to the fragment held at that moment.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.screentime.util.TextViewAdapter;
import callback.ClickHandler;
import master.app.screentime.BR;
import master.app.screentime.R;
import master.app.screentime.modules.lock.choose.CategoryChooseFragment;
import app.lock.choose.CategoryChooseViewModel;

public class CategoryChooseFragmentBindingImpl extends CategoryChooseFragmentBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 4 and 5 come from view ids, while slots 0 to 3 are found by mapBindings from the
        // layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.titleChooseApp, 5);
    }
    // views
    @NonNull
    private final FrameLayout mContainer;
    @NonNull
    private final ProgressBar mProgress;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Bits: 1 isLoading value, 2 fragment, 4 selected, 8 view model, 16 full rebind. -1 marks
     * everything dirty until the constructor's invalidateAll() runs.
     */
    private long mDirtyFlags = -1L;

    public CategoryChooseFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        // Six slots: 0 container, 1 progress bar, 2 back button, 3 next button, 4 recycler view, 5
        // title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CategoryChooseFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // A count of 1 gives a single observable slot, 0, which holds the view model's isLoading
        // LiveData.
        super(bindingComponent, root, 1
                , (TextView) bindings[3], (TextView) bindings[2], (RecyclerView) bindings[4], (TextView) bindings[5]
        );
        // Clears the binding tags now that the views are held in fields.
        mNextButton.setTag(null);
        mBackButton.setTag(null);
        mContainer = (FrameLayout) bindings[0];
        mContainer.setTag(null);
        mProgress = (ProgressBar) bindings[1];
        mProgress.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        // runtime
        invalidateAll();
    }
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
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false. A null value for BR.selected throws NullPointerException when
        // unboxed to boolean.
        boolean variableSet = true;
        if (BR.selected == variableId) {
            setSelected((boolean) variable);
        }
        else if (BR.fragment == variableId) {
            setFragment((CategoryChooseFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((CategoryChooseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Only slot 0 exists, so every other local field id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(LiveData<Boolean> loading, int fieldId) {
        // Field id 0 is the LiveData value itself; the true result tells the caller the binding
        // needs a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
        // Bit 4 lies in mask 0x14, so only the next button's label is recomputed.
        this.mSelected = selected;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable CategoryChooseFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // Bit 2 is in no mask in executeBindings(). The click handlers read mFragment at click time.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CategoryChooseViewModel viewModel) {
        // Bit 8 lies in mask 0x19, so a new view model makes executeBindings() fetch its isLoading
        // and re-register slot 0.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Source 1 is the back button and calls navigateBack. Source 2 is the next button and calls
        // onConfirmClicked. The fragment is read into a local once, and a null fragment drops the
        // click.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                CategoryChooseFragment fragment = mFragment;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.navigateBack();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                CategoryChooseFragment fragment = mFragment;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onConfirmClicked();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means changes made during binding set new
        // bits and lead to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selected = mSelected;
        java.lang.String emptyValueNextTextJavaLangString = null;
        java.lang.Boolean loadingValueInt0 = null;
        boolean loadingValueInt0Int0 = false;
        int loadingValueInt0JavaLangObjectNullViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> isLoading = null;
        CategoryChooseViewModel viewModel = mViewModel;

        // Mask 0x14 is bit 4 (selected setter) or bit 16 (full rebind). The 0x80 and 0x100 bits go
        // only into the local copy.
        if ((dirtyFlags & 0x14L) != 0) {
            if((dirtyFlags & 0x14L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read selected ? @string/btn_next : @string/btn_add
                emptyValueNextTextJavaLangString = ((selected) ? (mNextButton.getResources().getString(R.string.btn_next)) : (mNextButton.getResources().getString(R.string.btn_add)));
        }
        // Mask 0x19 is bit 1 (isLoading value changed), bit 8 (view model) or bit 16.
        if ((dirtyFlags & 0x19L) != 0) {

            if (viewModel != null) {
                // read viewModel.getIsLoading()
                isLoading = viewModel.getIsLoading();
            }
            // A null view model registers null, which drops any observation in slot 0.
            updateLiveDataRegistration(0, isLoading);


            if (isLoading != null) {
                loadingValueInt0 = isLoading.getValue();
            }


            // read loadingValueInt0
            loadingValueInt0Int0 = ViewDataBinding.safeUnbox(loadingValueInt0);
            if((dirtyFlags & 0x19L) != 0) {
                if(loadingValueInt0Int0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            // read loadingValueInt0 ? View.VISIBLE : View.GONE
            loadingValueInt0JavaLangObjectNullViewVISIBLEViewGONE = ((loadingValueInt0Int0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are installed only on full rebind: mCallback2 on the next button, mCallback1
        // on the back button.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mNextButton.setOnClickListener(mCallback2);
            this.mBackButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Runs under the same mask as the label's computation, so the string is never a null
            // left over from a skipped block.
            TextViewAdapter.setTextIfChanged(this.mNextButton, emptyValueNextTextJavaLangString);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Shares the 0x19 mask with the visibility computation, so the value written is always
            // the one computed in this pass.
            this.mProgress.setVisibility(loadingValueInt0JavaLangObjectNullViewVISIBLEViewGONE);
        }
    }
}

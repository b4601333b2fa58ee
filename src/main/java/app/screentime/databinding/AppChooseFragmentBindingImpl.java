/*
 * Binds the app-choosing screen's views to a fragment, a view model and a loading flag. Setters
 * and LiveData callbacks set bits in mDirtyFlags and request a rebind. executeBindings() then
 * takes and clears the bits, recomputes only the values whose masks match, and writes them to the
 * views. Click listeners are ClickHandler objects that call back into onClick() with a source id,
 * which forwards to the current fragment. The view model's two LiveData values are re-read and
 * re-observed whenever the view model changes or a full rebind runs.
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
import master.app.screentime.modules.lock.choose.AppChooseFragment;
import app.lock.choose.AppListViewModel;

public class AppChooseFragmentBindingImpl extends AppChooseFragmentBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps the two id-bearing views to slots 4 and 5 of the bindings array. Slots 0 to 3 are
     * filled by mapBindings from the layout's binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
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
     * Dirty bits: 1 isLoading LiveData, 2 selected count LiveData, 4 fragment, 8 loading, 16 view
     * model, 32 full rebind. Every bit stays set until invalidateAll() replaces the value.
     */
    private long mDirtyFlags = -1L;

    public AppChooseFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        // Six slots: 0 container, 1 progress bar, 2 back button, 3 action button, 4 recycler view,
        // 5 title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AppChooseFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
                                         Object[] bindings) {
        // Local field count 2: slot 0 observes isLoading and slot 1 the selected count. Slot 3
        // becomes nextButton and slot 2 backButton, in the order of the base constructor.
        super(bindingComponent, root, 2,
                (TextView) bindings[3], (TextView) bindings[2], (RecyclerView) bindings[4],
                (TextView) bindings[5]);
        // Clears the binding tags mapBindings relied on, now that the views are held in fields.
        nextButton.setTag(null);
        backButton.setTag(null);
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
        // Reads the flags under the same lock the setters and executeBindings() use, so a
        // half-written long is never seen.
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
            // Overwrites rather than ORs. Bit 32 alone is in every mask executeBindings() tests, so it refreshes
            // every view.
            mDirtyFlags = 32L;
        }
        // Only schedules the rebind; the views change when executeBindings() later runs.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false and change nothing. A null value for BR.loading throws
        // NullPointerException when cast to boolean and unboxed.
        if (BR.loading == variableId) {
            setLoading((boolean) variable);
        }
        else if (BR.fragment == variableId) {
            setFragment((AppChooseFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((AppListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local field ids are the slots registered through updateLiveDataRegistration() in
        // executeBindings(): 0 for isLoading and 1 for the selected count. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeCount((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(LiveData<Boolean> loading, int fieldId) {
        // Only field id 0, the LiveData value itself, marks the binding dirty; returning true lets
        // the caller request the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCount(LiveData<Integer> count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(boolean loading) {
        // Bit 8 lies in masks 0x28 only, so a loading change recomputes just the action button's
        // text.
        this.loading = loading;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable AppChooseFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 4 is in no mask in executeBindings(). The click handlers read the fragment at click time, so
            // no view needs updating.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable AppListViewModel viewModel) {
        // Bit 16 lies in both 0x31 and 0x32, so a new view model causes both LiveData values to be
        // re-fetched and their observers moved to the new objects.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // Source 1 is the back button and source 2 the action button, as wired in executeBindings().
            case 1: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                AppChooseFragment fragment = this.fragment;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.goBack();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                AppChooseFragment fragment = this.fragment;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.confirmSelection();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter that runs during binding
        // sets fresh bits and schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loading = this.loading;
        java.lang.String loadingBtnNextBtnAdd = null;
        java.lang.Integer countValue = null;
        boolean countValueInt0 = false;
        int loadingValueViewVISIBLEViewGONE = 0;
        java.lang.Boolean loadingValue = null;
        boolean loadingValueUnboxed = false;
        androidx.lifecycle.LiveData<java.lang.Integer> count = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> isLoading = null;
        AppListViewModel viewModel = this.viewModel;

        // Mask 0x28 is bit 8 (loading setter) or bit 32 (full rebind). The 0x100 and 0x200 bits
        // set here only go into the local copy and are not read later in this method.
        if ((dirtyFlags & 0x28L) != 0) {
            if((dirtyFlags & 0x28L) != 0) {
                if(loading) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


            // read loading ? @string/btn_next : @string/btn_add
            loadingBtnNextBtnAdd = ((loading) ? (nextButton.getResources().getString(R.string.btn_next)) : (nextButton.getResources().getString(R.string.btn_add)));
        }
        // Mask 0x33 covers the isLoading change, the count change, a new view model and a full
        // rebind; each inner block checks its own subset.
        if ((dirtyFlags & 0x33L) != 0) {

            // Mask 0x31 is bit 1 (isLoading changed), bit 16 (view model) or bit 32 (full rebind).
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getIsLoading()
                    isLoading = viewModel.getIsLoading();
                }
                // With a null view model, null is registered, which drops the observation held in
                // slot 0.
                updateLiveDataRegistration(0, isLoading);


                if (isLoading != null) {
                    loadingValue = isLoading.getValue();
                }
                // safeUnbox turns a null LiveData or a null value into false, so the progress bar
                // is GONE until loading is reported true.
                loadingValueUnboxed = ViewDataBinding.safeUnbox(loadingValue);
                if((dirtyFlags & 0x31L) != 0) {
                    if(loadingValueUnboxed) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read loadingValue ? View.VISIBLE : View.GONE
                loadingValueViewVISIBLEViewGONE = ((loadingValueUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x32 is bit 2 (count changed), bit 16 or bit 32.
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSelectedCount()
                    count = viewModel.getSelectedCount();
                }
                updateLiveDataRegistration(1, count);


                if (count != null) {
                    countValue = count.getValue();
                }


                // read selected count > 0
                countValueInt0 = ViewDataBinding.safeUnbox(countValue) > 0;
            }
        }

        if ((dirtyFlags & 0x32L) != 0) {

            this.nextButton.setEnabled(countValueInt0);
        }
        // Listeners are installed only on full rebind: mCallback2 on the action button, mCallback1
        // on the back button.
        if ((dirtyFlags & 0x20L) != 0) {

            // mCallback2 (source 2, confirmSelection) goes on the action button and mCallback1
            // (source 1, goBack) on the back button.
            this.nextButton.setOnClickListener(mCallback2);
            this.backButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // setTextIfChanged is given the string chosen under the same 0x28 mask, so it is never
            // reached with a stale null from a skipped block.
            TextViewAdapter.setTextIfChanged(this.nextButton, loadingBtnNextBtnAdd);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Uses the same 0x31 mask as the block that computed the visibility, so the value
            // written here is always freshly computed.
            this.mProgress.setVisibility(loadingValueViewVISIBLEViewGONE);
        }
    }
}

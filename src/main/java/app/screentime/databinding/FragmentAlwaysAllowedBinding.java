/*
 * Binds the always-allowed settings layout to an AlwaysAllowedFragment. The constructor maps the
 * root, two TextViews and the RecyclerView, wraps the two click ids in ClickHandlers and calls
 * invalidateAll, whose pass installs both listeners once. No view shows the fragment. setFragment
 * only stores it and onClick reads it when a click arrives, so clicks before it is set do nothing.
 * inflate is the entry point for the fragment_always_allowed layout.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickHandler;
import master.app.screentime.BR;
import master.app.screentime.R;
import master.app.screentime.modules.settings.allowed.AlwaysAllowedFragment;

/**
 * Binding of the always-allowed list: back (click 1) and add (click 2) call the fragment, which is
 * read at click time. Dirty bits: 0x1 fragment, 0x2 full.
 */
public class FragmentAlwaysAllowedBinding extends ViewDataBinding implements ClickHandler.ClickCallback {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only recyclerView has an id mapping, at slot 3. Slots 0 to 2 are found by layout tag, so
        // the constructor clears their tags but not the RecyclerView's.
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public final RecyclerView recyclerView;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    protected AlwaysAllowedFragment mFragment;
    /**
     * -1 has every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public FragmentAlwaysAllowedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentAlwaysAllowedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // These ids are the sourceId values that onClick branches on.
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    /**
     * Passes DataBindingUtil's default component, which may be null.
     */
    public static FragmentAlwaysAllowedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_always_allowed, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false without reading variable, so a value meant for another layout
        // is never cast.
        if (BR.fragment == variableId) {
            setFragment((AlwaysAllowedFragment) variable);
            return true;
        }
        return false;
    }

    public AlwaysAllowedFragment getFragment() {
        return mFragment;
    }

    public void setFragment(AlwaysAllowedFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // No test in executeBindings uses bit 0x1, so the pass this schedules changes no view.
            // The new fragment takes effect at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit installs the listeners, so they are set once per invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        AlwaysAllowedFragment fragment = mFragment;
        if (fragment == null) {
            return;
        }
        // Only ids 1 and 2 are ever created, so the else branch serves the add button.
        if (sourceId == 1) {
            fragment.goBack();
        } else {
            fragment.navigateToChooser();
        }
    }
}

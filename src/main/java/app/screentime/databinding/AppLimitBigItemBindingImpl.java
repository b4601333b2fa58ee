/*
 * Implements the big app-limit item binding by recording which bound values changed in a bit set
 * and applying only those to the views. Each setter stores its value, sets its own bit under the
 * object lock, notifies property observers and requests a rebind. executeBindings later snapshots
 * and clears the bits, derives divider visibility, divider alpha, listener and texts, and writes
 * each one only when its bit or the all-invalid bit is set. The bits are 0x1 limitEnabled, 0x2
 * progress, 0x4 clickListener, 0x8 appLimit and 0x10 everything.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.screentime.util.TextViewAdapter;
import binding.ViewBindingAdapters;
import master.app.screentime.BR;
import master.app.screentime.R;
import app.usage2.AppLimit;

public class AppLimitBigItemBindingImpl extends AppLimitBigItemBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with this id goes into index 5 of the array that mapBindings fills, which is
        // where the private constructor reads the arrow from.
        sViewsWithIds.put(R.id.arrow, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // bit set of bindings that still have to be executed
    private long dirtyFlags = -1;

    public AppLimitBigItemBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // 6 is the size of the mapped view array; indices 0 to 5 are each read by the private
        // constructor.
        this(component, view, mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private AppLimitBigItemBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        // Zero observable local fields, which matches onFieldChange always returning false.
        super(component, view, 0
                , (ImageView) objs[5]
                , (View) objs[1]
                , (View) objs[4]
                , (TextView) objs[3]
                , (TextView) objs[2]
        );
        this.bottomDivider.setTag(null);
        this.topDivider.setTag(null);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        // Marks every binding dirty so the first executeBindings writes all views even if no
        // setter has been called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means work is pending; since dirtyFlags starts at -1, this is true
            // before the first bind.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 appears in every mask executeBindings tests (0x11, 0x12, 0x14, 0x18), so this
            // one bit forces every view update.
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller knows the value was not taken; a known id given a
        // value of the wrong type throws ClassCastException at the cast.
        if (BR.appLimit == variableId) {
            setAppLimit((AppLimit) variable);
        }
        else if (BR.progress == variableId) {
            setProgress((Float) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.limitEnabled == variableId) {
            setLimitEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setAppLimit(@Nullable AppLimit AppLimit) {
        this.mAppLimit = AppLimit;
        synchronized (this) {
            // 0x8 is the appLimit bit, tested together with 0x10 by the 0x18 mask that updates
            // both texts.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.appLimit);
        super.requestRebind();
    }

    @Override
    public void setProgress(@Nullable Float Progress) {
        this.mProgress = Progress;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setLimitEnabled(@Nullable Boolean LimitEnabled) {
        this.mLimitEnabled = LimitEnabled;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.limitEnabled);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter running while views are
        // updated sets a fresh bit and triggers its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean limitEnabled = this.mLimitEnabled;
        int bottomDividerVisibility = 0;
        java.lang.Float progress = this.mProgress;
        float topDividerAlpha = 0.0f;
        android.view.View.OnClickListener clickListener = this.mClickListener;
        java.lang.String appLimitSubtitle = null;
        java.lang.String appLimitTitle = null;
        AppLimit appLimit = this.mAppLimit;
        if ((dirtyFlags & 0x11L) != 0) {
            // safeUnbox turns a null Boolean into false, so a null limitEnabled hides the bottom
            // divider.
            boolean limitEnabledValue = ViewDataBinding.safeUnbox(limitEnabled);
            if ((dirtyFlags & 0x11L) != 0) {
                if (limitEnabledValue) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // For example, limitEnabled true gives VISIBLE; false or null gives GONE, which also
            // removes the divider from layout.
            bottomDividerVisibility = limitEnabledValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // A null progress becomes 0f; otherwise the value passes unchanged as the alpha, so
            // 0.5f gives 0.5f.
            topDividerAlpha = ViewDataBinding.safeUnbox(progress);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // With a null appLimit both strings stay null, and null is what gets passed to the
            // text views.
            if (appLimit != null) {
                appLimitSubtitle = appLimit.getSubtitle();
                appLimitTitle = appLimit.getTitle();
            }
        }
        // Traced example: after only setLimitEnabled(true), dirtyFlags is 0x1; 0x1 & 0x11 is
        // nonzero so the divider is shown, while the 0x12, 0x14 and 0x18 tests give zero and the
        // other views are left alone.
        if ((dirtyFlags & 0x11L) != 0) {
            this.bottomDivider.setVisibility(bottomDividerVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            ViewBindingAdapters.setAlpha(this.topDivider, topDividerAlpha);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Replaces any earlier listener on the root; a null listener clears it.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewAdapter.setTextIfChanged(this.subtitleView, appLimitSubtitle);
            TextViewAdapter.setTextIfChanged(this.titleView, appLimitTitle);
        }
    }
}

/*
 * Implements the loading dialog binding: mapBindings finds the root, both text views and the
 * progress bar by id, and the constructor hands them to the base class. Because nothing is bound,
 * executeBindings only resets the single dirty bit.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import master.app.screentime.R;
import master.app.screentime.widget.ScreenTimeProgressBar;

public class DialogLoadingBindingImpl extends DialogLoadingBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These indices must match the casts in the private constructor: 1 title, 2 content, 3
        // progress bar, with 0 the root.
        sViewsWithIds.put(R.id.text_title, 1);
        sViewsWithIds.put(R.id.text_content, 2);
        sViewsWithIds.put(R.id.progress_view, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // bit set of bindings that still have to be executed
    private long dirtyFlags = -1;

    public DialogLoadingBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // 4 is the array size: the three id-mapped views plus the root.
        this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private DialogLoadingBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, 0
                , (ScreenTimeProgressBar) objs[3]
                , (TextView) objs[2]
                , (TextView) objs[1]
        );
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets the single dirty bit so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: there are no variables, so any id is ignored and reported as not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}

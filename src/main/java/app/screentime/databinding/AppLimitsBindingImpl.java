/*
 * Implements a binding whose layout has no bound expressions. It maps three views, keeps only the
 * root linear layout, and its dirty-flag bookkeeping serves only the framework's pending and
 * rebind calls.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import master.app.screentime.R;

public class AppLimitsBindingImpl extends AppLimitsBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views with these ids fill indices 1 and 2 of the three-slot array from mapBindings;
        // index 0 is the root.
        sViewsWithIds.put(R.id.layoutAppLimits, 1);
        sViewsWithIds.put(R.id.btnAddLimit, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // bit set of bindings that still have to be executed
    private long dirtyFlags = -1;

    public AppLimitsBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private AppLimitsBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, 0
                , (TextView) objs[2]
                , (LinearLayout) objs[1]
        );
        this.rootLayout = (LinearLayout) objs[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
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
            // One bit is enough because nothing is bound; it only keeps hasPendingBindings true
            // until the next executeBindings.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, since no view takes a bound value.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Binding for dialog_screen_time with no variables and no expressions. mapBindings finds the root
 * LinearLayout and four TextViews, and the constructor hands the four to the base constructor. The
 * dirty flag only records whether the one pending pass has run, and that pass does nothing but
 * clear it.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import master.app.screentime.R;

/**
 * Binding of dialog_screen_time. The layout has no expressions; the dialog sets the four texts
 * itself.
 */
public class DialogScreenTimeBindingImpl extends DialogScreenTimeBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 follow the order the private constructor passes to the base: title,
        // content, cancel, confirm.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_title, 1);
        sViewsWithIds.put(R.id.text_content, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
        sViewsWithIds.put(R.id.btn_confirm, 4);
    }
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public DialogScreenTimeBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private DialogScreenTimeBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        super(component, view, 0, (TextView) objs[1], (TextView) objs[2], (TextView) objs[3],
                (TextView) objs[4]);
        // Slot 0 is the root, found by its layout tag, which is then cleared.
        this.rootLayout = (LinearLayout) objs[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings tests no bits, so any nonzero value just marks a pass as pending.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variable ids, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}

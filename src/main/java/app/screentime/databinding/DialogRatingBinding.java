/*
 * Concrete DialogRateNowBinding that resolves its views from the inflated tree and declares no
 * variables, so each rebind only clears the dirty state. The constructor maps five view slots,
 * hands the title, description and button TextViews to the superclass, then calls invalidateAll,
 * which schedules one executeBindings pass.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import master.app.screentime.R;

public class DialogRatingBinding extends DialogRateNowBinding {

	private static final IncludedLayouts INCLUDES = null;

	private static final SparseIntArray VIEWS;
	static {
		VIEWS = new SparseIntArray();
		// Slot numbers index the array mapBindings fills; slot 0 is the root layout, so these ids
		// take slots 1 to 4.
		VIEWS.put(R.id.ratingTitle, 1);
		VIEWS.put(R.id.ratingDesc, 2);
		VIEWS.put(R.id.btnRatingPlayNotNow, 3);
		VIEWS.put(R.id.btnRate, 4);
	}
	// views
	private final ConstraintLayout rootLayout;

	/**
	 * Starting at -1 sets every bit, so hasPendingBindings reports true even before the
	 * constructor's invalidateAll narrows the flags to 0x1.
	 */
	private long dirtyFlags = -1;
	public DialogRatingBinding(DataBindingComponent bindingComponent, View root) {
		// The 5 is the slot count, one more than the largest index in VIEWS.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS));
	}
	private DialogRatingBinding(DataBindingComponent bindings, View root, Object[] obFields) {
		// Slots are passed from highest to lowest: slot 4 becomes btnRate and slot 1 the title,
		// matching the superclass parameter order.
		super(bindings, root, 0
				, (android.widget.TextView) obFields[4]
				, (android.widget.TextView) obFields[3]
				, (android.widget.TextView) obFields[2]
				, (android.widget.TextView) obFields[1]
		);
		this.rootLayout = (ConstraintLayout) obFields[0];
		// Clears the binding tag that mapBindings used to find this view.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if(dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// There are no variables; every id is accepted and ignored.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean changed = false;
		return changed;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			dirtyFlags = 0;
		}
	}
}

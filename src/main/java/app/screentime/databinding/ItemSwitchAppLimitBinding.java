/*
 * Concrete SwitchBinding for a row whose only view handed to the superclass is the switch. It
 * declares no variables, so executeBindings only clears the dirty flag that invalidateAll sets in
 * the constructor.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import master.app.screentime.R;

public class ItemSwitchAppLimitBinding extends SwitchBinding {

	private static final IncludedLayouts INCLUDES = null;

	private static final SparseIntArray VIEWS;
	static {
		VIEWS = new SparseIntArray();
		// Slots 0 and 1, the root LinearLayout and the RelativeLayout, come from binding tags, and
		// the switch is found by id in slot 2; hence three slots.
		VIEWS.put(R.id.switchAppLimit, 2);
	}
	// views
	private final LinearLayout rootLayout;
	private final RelativeLayout relativeLayout;

	/**
	 * Starting at -1 sets every bit, so the binding counts as pending from creation until the
	 * first executeBindings.
	 */
	private long dirtyFlags = -1;
	public ItemSwitchAppLimitBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS));
	}
	private ItemSwitchAppLimitBinding(DataBindingComponent bindings, View root, Object[] obFields) {
		super(bindings, root, 0
				, (android.widget.Switch) obFields[2]
		);
		this.rootLayout = (LinearLayout) obFields[0];
		this.rootLayout.setTag(null);
		this.relativeLayout = (RelativeLayout) obFields[1];
		// Tags are cleared after mapping; setRootTag then records this binding on the root view so
		// it can be looked up from that view.
		this.relativeLayout.setTag(null);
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
		// There are no variables; every id reports true without anything being stored.
		boolean variableSet = true;
		return variableSet;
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

/*
 * Keeps the lock screen's title TextView in step with the isLocked variable and sends title clicks
 * to the bound fragment. Each setter stores its value, ORs its bit into dirtyFlags under the
 * object lock and requests a rebind. executeBindings later takes and clears those bits in one
 * locked step, then touches only the views whose bits were set. The constructor must end with
 * invalidateAll so that the first pass attaches the click listener.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.screentime.util.TextViewAdapter;
import callback.ClickHandler;
import master.app.screentime.BR;
import master.app.screentime.R;
import master.app.screentime.modules.lock.LockFragment;

/**
 * Binds the lock screen: the title text follows isLocked, and a click on the title goes to the
 * fragment. Flag bits: 0x1 is isLocked, 0x2 is fragment and 0x4 is a full rebind; 0x8 and 0x10
 * only record the branch taken inside executeBindings.
 */
public class FragmentLockBindingImpl extends FragmentLockBinding
		implements ClickHandler.ClickCallback {

	/**
	 * No included layouts, so mapBindings receives null here.
	 */
	private static final IncludedLayouts INCLUDES = null;

	private static final SparseIntArray VIEWS;
	static {
		VIEWS = new SparseIntArray();
		// Slots 0 and 1 come from view tags, so views found by id start at slot 2 and must stay
		// below the 6 slots given to mapBindings.
		VIEWS.put(R.id.lock_ad_layout, 2);
		VIEWS.put(R.id.timeLimit, 3);
		VIEWS.put(R.id.imageLogo, 4);
		VIEWS.put(R.id.textDescription, 5);
	}
	// views
	private final LinearLayout rootLayout;
	// listeners
	private final android.view.View.OnClickListener callback;

	/**
	 * All bits set means hasPendingBindings reports true from the moment the object exists, even
	 * before the constructor finishes.
	 */
	private long dirtyFlags = -1;
	public FragmentLockBindingImpl(DataBindingComponent bindingComponent, View root) {
		// mapBindings fills an array of 6 slots, and the indices 0 to 5 used below must match it.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS));
	}
	private FragmentLockBindingImpl(DataBindingComponent bindings, View root, Object[] obFields) {
		// A local field count of 0 means no observable fields are watched, which is why
		// onFieldChange always returns false; obFields[1] becomes contentView, the title.
		super(bindings, root, 0
				, (TextView) obFields[1]
				, (ImageView) obFields[4]
				, (android.widget.FrameLayout) obFields[2]
				, (TextView) obFields[5]
				, (TextView) obFields[3]
		);
		this.contentView.setTag(null);
		this.rootLayout = (LinearLayout) obFields[0];
		this.rootLayout.setTag(null);
		// Links the root view to this binding so the binding can later be found from that view.
		setRootTag(root);
		// listeners
		callback = new ClickHandler(this, 1);
		// This replaces the -1 start value with 0x4, so the first pass sets both the title
		// listener and the title text.
		invalidateAll();
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x4 is also inside the 0x5 mask, so a full rebind refreshes the title as well.
			dirtyFlags = 0x4L;
		}
		requestRebind();
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Read under the same lock the setters use, because they may write the flags from
			// another thread.
			if(dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (BR.locked == variableId) {
			// The cast unboxes a Boolean, so passing null for BR.locked throws
			// NullPointerException instead of returning false.
			setLocked((boolean) variable);
		}
		else if (BR.fragment == variableId) {
			setFragment((LockFragment) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean changed = false;
		return changed;
	}

	/**
	* Sets the value for {@code fragment}.
	* @param newValue Value to set
	*/
	@Override
	public void setFragment(LockFragment newValue) {
		this.mFragment = newValue;
		synchronized(this) {
			// Bit 0x2 is tested nowhere in executeBindings, because the fragment is read only when
			// the title is clicked.
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.fragment);
		super.requestRebind();
	}

	/**
	* Sets the value for {@code isLocked}.
	* @param newValue Value to set
	*/
	@Override
	public void setLocked(boolean newValue) {
		this.mIsLocked = newValue;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.locked);
		super.requestRebind();
	}

	@Override
	public final void onClick(int sourceId,android.view.View callbackArg_0) {
		// localize variables for thread safety
		final LockFragment fragmentInstance = mFragment;
		// The field is copied once so a concurrent setFragment(null) can't land between the check
		// and the call. A click with no fragment set does nothing.
		final boolean fragmentJavaLangObjectNull = (fragmentInstance) != (null);

		if(fragmentJavaLangObjectNull) {
			fragmentInstance.showPasscodeOrFreeOptions();
		}
	}
	@Override
	protected void executeBindings() {
		long dirtyFlagsLocal = 0;
		synchronized(this) {
			// Copying and zeroing inside the lock means a setter running during this pass sets its
			// bit again and schedules another pass, so the change is not lost.
			dirtyFlagsLocal = dirtyFlags;
			dirtyFlags = 0;
		}
		boolean isLockedFlag = false;
		String titleViewAndroidStr;
		isLockedFlag = mIsLocked;
		// The second test repeats the first; the 0x10 and 0x8 bits it records are never read later
		// in this method.
		if ((dirtyFlagsLocal & 0x5L) != 0) {
			if ((dirtyFlagsLocal & 0x5L) != 0) {
				if(isLockedFlag) {
					dirtyFlagsLocal |= 0x10L;
				} else {
					dirtyFlagsLocal |= 0x8L;
				}
			}
		}

		if ((dirtyFlagsLocal & 0x5L) != 0) {
			if(!isLockedFlag) {
				// Unlocked shows ignore_limit and locked shows ask_for_more_time.
				titleViewAndroidStr = contentView.getResources().getString(R.string.ignore_limit);
			} else {
				titleViewAndroidStr = contentView.getResources().getString(R.string.ask_for_more_time);
			}
		} else {
			// This null is never applied, because the text is set only under the same 0x5 mask.
			titleViewAndroidStr = null;
		}
		if ((dirtyFlagsLocal & 0x4L) != 0) {
			// The callback never changes, so it is attached only on a full rebind. For example,
			// setLocked(true) leaves flags at 0x1: the title becomes ask_for_more_time and the
			// listener is left as it is.
			this.contentView.setOnClickListener(callback);
		}
		if ((dirtyFlagsLocal & 0x5L) != 0) {
			TextViewAdapter.setTextIfChanged(this.contentView, titleViewAndroidStr);
		}
	}
}

/*
 * Concrete passcode-screen binding that keeps the title text, the failed-attempts text and its
 * visibility in step with the changing, failedAttempts and fragment variables. Each setter stores
 * its value, ORs a bit into dirtyFlags and requests a rebind. executeBindings then snapshots and
 * clears the flags, updates only the views whose inputs changed, and runs the included keyboard
 * binding. Back-button clicks go through a ClickHandler to onClick, which asks the current
 * fragment to navigate up.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.screentime.util.TextViewAdapter;
import callback.ClickHandler;
import master.app.screentime.BR;
import master.app.screentime.R;
import master.app.screentime.modules.passcode.PasscodeFragment;
import master.app.screentime.modules.passcode.PasscodeView;

public class FragmentSetPasscodeBinding extends FragmentPasscodeBinding
		implements ClickHandler.ClickCallback {

	private static final IncludedLayouts INCLUDES;
	static {
		// There are ten slots in all; the root in slot 0 includes the keyboard layout, whose
		// binding lands in slot 4.
		INCLUDES = new IncludedLayouts(10);
		INCLUDES.setIncludes(0
				, new String[] {"layout_number_keyboard"}
				, new int[] {4}
				, new int[] {R.layout.layout_number_keyboard});
	}

	private static final SparseIntArray VIEWS;
	static {
		VIEWS = new SparseIntArray();
		// Views found only by id take slots 5 to 9, after the tagged views in slots 0 to 4.
		VIEWS.put(R.id.layout_title, 5);
		VIEWS.put(R.id.layoutInfo, 6);
		VIEWS.put(R.id.titleSetupPasscode, 7);
		VIEWS.put(R.id.passcode, 8);
		VIEWS.put(R.id.errorSetupPasscode, 9);
	}
	// views
	private final ConstraintLayout rootLayout;
	private final TextView titleText;
	private final TextView attemptsText;
	// listeners
	private final android.view.View.OnClickListener backClickListener;

	private long dirtyFlags = -1;
	public FragmentSetPasscodeBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS));
	}
	private FragmentSetPasscodeBinding(DataBindingComponent bindings, View root, Object[] obFields) {
		// There is one local field, which onFieldChange handles as a LayoutNumberKeyboardBinding under id 0.
		super(bindings, root, 1
				, (android.widget.TextView) obFields[2]
				, (android.widget.TextView) obFields[9]
				, (android.widget.LinearLayout) obFields[6]
				, (LayoutNumberKeyboardBinding) obFields[4]
				, (android.widget.RelativeLayout) obFields[5]
				, (PasscodeView) obFields[8]
				, (android.widget.TextView) obFields[7]
		);
		this.backButton.setTag(null);
		// Marks this binding as the keyboard's container, so a rebind request from the keyboard is
		// forwarded here.
		setContainedBinding(numberKeyboard);

		this.rootLayout = (ConstraintLayout) obFields[0];
		this.rootLayout.setTag(null);
		this.titleText = (TextView) obFields[1];
		this.titleText.setTag(null);
		this.attemptsText = (TextView) obFields[3];
		this.attemptsText.setTag(null);
		setRootTag(root);
		// listeners
		backClickListener = new ClickHandler(this, 1);
		invalidateAll();
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 0x10 is the full-refresh bit; every mask that guards a view update in
			// executeBindings includes it, so all views are set on the next pass.
			dirtyFlags = 0x10L;
		}
		// The keyboard is invalidated too, because executeBindingsOn at the end of executeBindings
		// runs its pending bindings.
		numberKeyboard.invalidateAll();
		requestRebind();
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if(dirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in the included keyboard counts as pending for this binding.
		if(numberKeyboard.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean changed = false;
		switch(localFieldId) {
			case(0) : {
				changed = onChangeLayoutInfo((LayoutNumberKeyboardBinding) object,  fieldId);
				break;
			}
		}
		return changed;
	}
	/**
	 * Sets bit 0x1 only when fieldId is 0; any other property id reports no change.
	 */
	private boolean onChangeLayoutInfo(LayoutNumberKeyboardBinding layoutInfoBind, int fieldId) {
		// field id 0 stands for a change of all properties
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Values are cast and unboxed, so a null for changing or failedAttempts throws
		// NullPointerException; an unknown id returns false.
		if (BR.changing == variableId) {
			setChanging((Boolean) variable);
		} else if (BR.failedAttempts == variableId) {
			setFailedAttempts((Integer) variable);
		} else if (BR.fragment == variableId) {
			setFragment((PasscodeFragment) variable);
		} else {
			return false;
		}
		return true;
	}

	/**
	* Sets the value for {@code changing}.
	* @param newValue Value to set
	*/
	@Override
	public void setChanging(boolean newValue) {
		this.changing = newValue;
		synchronized(this) {
			// Bit 0x4 drives the title text and, together with failedAttempts, the visibility of
			// the attempts text.
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(25);
		super.requestRebind();
	}

	/**
	* Sets the value for {@code failedAttempts}.
	* @param newValue Value to set
	*/
	@Override
	public void setFailedAttempts(int newValue) {
		this.failedAttempts = newValue;
		synchronized(this) {
			// Bit 0x8 drives the attempts message and its visibility.
			dirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(26);
		super.requestRebind();
	}

	/**
	* Sets the value for {@code fragment}.
	* @param newValue Value to set
	*/
	@Override
	public void setFragment(PasscodeFragment newValue) {
		this.fragment = newValue;
		synchronized(this) {
			// Bit 0x2 triggers no view update; onClick reads fragment at the moment of the click.
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(28);
		super.requestRebind();
	}

	@Override
	public final void onClick(int sourceId,android.view.View callbackArg_0) {
		// localize variables for thread safety
		final PasscodeFragment fragmentInstance = fragment;
		final boolean fragmentJavaLangObjectNull = (fragmentInstance) != (null);

		// With a null fragment the back click does nothing.
		if(fragmentJavaLangObjectNull) {
			fragmentInstance.navigateUp();
		}
	}
	@Override
	protected void executeBindings() {
		long dirtyFlagsLocal = 0;
		synchronized(this) {
			// Flags are copied and cleared under the lock, so a setter called during this pass
			// marks a fresh rebind instead of being lost.
			dirtyFlagsLocal = dirtyFlags;
			dirtyFlags = 0;
		}
		boolean changing = false;
		int failedAttemptsGet = 0;
		boolean failedAttemptsIsZero = false;
		boolean notChanging = false;
		boolean attemptsTextHidden = false;
		int attemptsTextVisibility = 0;
		java.lang.String titleTextAndroidStr = null;
		java.lang.String attemptsTextAndroidStrFailedAttemptsGetInt = null;
		// Both fields are read regardless of the flags; the masks below decide which views use
		// them.
		changing = this.changing;
		failedAttemptsGet = this.failedAttempts;
		// Mask 0x14 means a full refresh or a changing update. Bits 0x80 and 0x100 only record
		// which branch was taken. For example, changing true picks the change_passcode string and
		// false picks title_set_passcode.
		if ((dirtyFlagsLocal & 0x14L) != 0) {
			if ((dirtyFlagsLocal & 0x14L) != 0) {
				if(changing) {
					dirtyFlagsLocal |= 0x100L;
				} else {
					dirtyFlagsLocal |= 0x80L;
				}
			}

			titleTextAndroidStr = titleText.getResources().getString(changing ? R.string.change_passcode : R.string.title_set_passcode);
		}
		// Mask 0x1c covers full refresh, changing and failedAttempts, because visibility depends
		// on both values.
		if ((dirtyFlagsLocal & 0x1cL) != 0) {
			if ((dirtyFlagsLocal & 0x18L) != 0) {
				// failedAttemptsGet fills the format argument of the failed_passcode_attempt
				// string.
				attemptsTextAndroidStrFailedAttemptsGetInt = attemptsText.getResources().getString(R.string.failed_passcode_attempt, failedAttemptsGet);
			}
			failedAttemptsIsZero = ((failedAttemptsGet) == (0));
			if ((dirtyFlagsLocal & 0x1cL) != 0) {
				if(failedAttemptsIsZero) {
					dirtyFlagsLocal |= 0x40L;
				} else {
					dirtyFlagsLocal |= 0x20L;
				}
			}
		}
		// notChanging is computed only when attempts are nonzero; with zero attempts, the later
		// expression never reads it.
		if ((dirtyFlagsLocal & 0x20L) != 0) {
			if ((dirtyFlagsLocal & 0x14L) != 0) {
				if(!changing) {
					dirtyFlagsLocal |= 0x80L;
				} else {
					dirtyFlagsLocal |= 0x100L;
				}
			}
			notChanging = !changing;
		}
		if ((dirtyFlagsLocal & 0x1cL) != 0) {
			// the attempts text only shows after a failed attempt while changing the passcode
			attemptsTextHidden = failedAttemptsIsZero ? true : notChanging;
			if ((dirtyFlagsLocal & 0x1cL) != 0) {
				if(attemptsTextHidden) {
					dirtyFlagsLocal |= 0x400L;
				} else {
					dirtyFlagsLocal |= 0x200L;
				}
			}
			attemptsTextVisibility = attemptsTextHidden ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
		}
		if ((dirtyFlagsLocal & 0x10L) != 0) {
			// The listener is attached only on a full refresh, which the constructor's
			// invalidateAll ensures.
			this.backButton.setOnClickListener(this.backClickListener);
		}
		if ((dirtyFlagsLocal & 0x14L) != 0) {
			TextViewAdapter.setTextIfChanged(this.titleText, titleTextAndroidStr);
		}
		if ((dirtyFlagsLocal & 0x18L) != 0) {
			TextViewAdapter.setTextIfChanged(this.attemptsText, attemptsTextAndroidStrFailedAttemptsGetInt);
		}
		if ((dirtyFlagsLocal & 0x1cL) != 0) {
			this.attemptsText.setVisibility(attemptsTextVisibility);
		}
		// Runs the keyboard's pending bindings last, on every pass, even when no flag here was
		// set.
		ViewDataBinding.executeBindingsOn(numberKeyboard);
	}
}

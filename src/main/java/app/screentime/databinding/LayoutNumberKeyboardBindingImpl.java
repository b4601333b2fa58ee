/*
 * Turns number keyboard taps into onNumber calls on a NumberKeyboardListener. The constructor
 * looks up the views, creates one ClickHandler per key with a fixed source id and schedules a full
 * rebind. executeBindings attaches those handlers when the full-rebind bit is set. When a key is
 * pressed, onClick maps its id to a digit and reads the current view model at that moment, so the
 * model can be swapped at any time without rebinding. dirtyFlags is shared between the setters and
 * executeBindings and is only touched under the object's lock.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import callback.ClickHandler;
import lock.NumberKeyboardListener;
import master.app.screentime.BR;

/**
 * Number keyboard binding. Every key sends clicks through a ClickHandler to
 * onClick, which passes a digit to the view model. Flag 0x1 is viewModel and 0x2 is a full rebind.
 * Only 0x2 is read in executeBindings, because the view model is looked up on each click.
 */
public class LayoutNumberKeyboardBindingImpl extends LayoutNumberKeyboardBinding
		implements ClickHandler.ClickCallback {

	/**
	 * Null because this layout has no included layouts.
	 */
	private static final IncludedLayouts INCLUDES = null;

	private static final SparseIntArray VIEWS;
	static {
		VIEWS = new SparseIntArray();
		// number_null carries no binding tag, so it is found by id in slot 12, the last of the 13
		// slots.
		VIEWS.put(master.app.screentime.R.id.number_null, 12);
	}
	// views
	private final ConstraintLayout rootLayout;
	// listeners
	private final android.view.View.OnClickListener key0Click;
	private final android.view.View.OnClickListener key1Click;
	private final android.view.View.OnClickListener key2Click;
	private final android.view.View.OnClickListener key3Click;
	private final android.view.View.OnClickListener key4Click;
	private final android.view.View.OnClickListener key5Click;
	private final android.view.View.OnClickListener key6Click;
	private final android.view.View.OnClickListener key7Click;
	private final android.view.View.OnClickListener key8Click;
	private final android.view.View.OnClickListener key9Click;
	private final android.view.View.OnClickListener keyDeleteClick;

	/**
	 * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
	 */
	private long dirtyFlags = -1;
	public LayoutNumberKeyboardBindingImpl(DataBindingComponent bindingComponent, View root) {
		// The 13 slots run from 0 to 12: the root is in 0, keys 1 to 9 are in slots 1 to 9, key0
		// is in 10, delete is in 11 and number_null is in 12.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 13, INCLUDES, VIEWS));
	}
	private LayoutNumberKeyboardBindingImpl(DataBindingComponent bindings, View root, Object[] obFields) {
		// The local field count is 0 because nothing here is observed, which matches onFieldChange
		// always returning false. Note that key0 comes from slot 10, not slot 0.
		super(bindings, root, 0
				, (CardView) obFields[10]
				, (CardView) obFields[1]
				, (CardView) obFields[2]
				, (CardView) obFields[3]
				, (CardView) obFields[4]
				, (CardView) obFields[5]
				, (CardView) obFields[6]
				, (CardView) obFields[7]
				, (CardView) obFields[8]
				, (CardView) obFields[9]
				, (FrameLayout) obFields[11]
				, (android.view.View) obFields[12]
		);
		// Clears the tags that mapBindings used to locate each view, so the views no longer carry
		// them.
		this.key0.setTag(null);
		this.key1.setTag(null);
		this.key2.setTag(null);
		this.key3.setTag(null);
		this.key4.setTag(null);
		this.key5.setTag(null);
		this.key6.setTag(null);
		this.key7.setTag(null);
		this.key8.setTag(null);
		this.key9.setTag(null);
		this.keyDelete.setTag(null);
		this.rootLayout = (ConstraintLayout) obFields[0];
		this.rootLayout.setTag(null);
		// Registers this binding on the root so it can be found from the root view later.
		setRootTag(root);
		// listeners
		key7Click = new ClickHandler(this, 7);
		key5Click = new ClickHandler(this, 5);
		key3Click = new ClickHandler(this, 3);
		key1Click = new ClickHandler(this, 1);
		key9Click = new ClickHandler(this, 9);
		key0Click = new ClickHandler(this, 10);
		key8Click = new ClickHandler(this, 8);
		key6Click = new ClickHandler(this, 6);
		key4Click = new ClickHandler(this, 4);
		key2Click = new ClickHandler(this, 2);
		// The delete key sends 11, which onClick turns into onNumber(-1).
		keyDeleteClick = new ClickHandler(this, 11);
		// Called last so that the first executeBindings pass finds every listener field already
		// assigned.
		invalidateAll();
	}
	@Override
	public void invalidateAll() {
		// Locked because setters and executeBindings may run on different threads and all of them
		// read or write dirtyFlags.
		synchronized(this) {
			// Only 0x2 attaches listeners, so setViewModel alone never reattaches them.
			dirtyFlags = 0x2L;
		}
		// Schedules executeBindings instead of running it right away.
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
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are registered, so no field change can ever require a rebind.
		boolean changed = false;
		return changed;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only the viewModel id is handled. A value of the wrong type causes a ClassCastException
		// at the cast, and any other id returns false so the caller knows it was not consumed.
		if (BR.viewModel == variableId) {
			setViewModel((NumberKeyboardListener) variable);
			return true;
		}
		return false;
	}

	/**
	* Sets the value for {@code viewModel}.
	* @param newValue Value to set
	*/
	@Override
	public void setViewModel(NumberKeyboardListener newValue) {
		// The field is written before the flag, so a bind or a click that runs after this sees the
		// new model.
		this.viewModel = newValue;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(38);
		// Requests a rebind even though executeBindings does nothing for bit 0x1 alone.
		super.requestRebind();
	}

	@Override
	public final void onClick(int sourceId,android.view.View callbackArg_0) {
		// localize variables for thread safety
		switch(sourceId) {
			// Each case copies viewModel once so a concurrent setViewModel(null) can't land
			// between the check and the call. With no view model, or with a source id outside 1 to
			// 11, the click is dropped.
			case(1) : {
				// localize variables for thread safety
				final NumberKeyboardListener viewModelInstance = viewModel;
				final boolean viewModelJavaLangObjectNull = (viewModelInstance) != (null);

				if(viewModelJavaLangObjectNull) {
					viewModelInstance.onNumber(1);
				}
				break;
			}
			case(2) : {
				// localize variables for thread safety
				final NumberKeyboardListener viewModelInstance_1 = viewModel;
				final boolean viewModelJavaLangObjectNull_1 = (viewModelInstance_1) != (null);

				if(viewModelJavaLangObjectNull_1) {
					viewModelInstance_1.onNumber(2);
				}
				break;
			}
			case(3) : {
				// localize variables for thread safety
				final NumberKeyboardListener viewModelInstance_2 = viewModel;
				final boolean viewModelJavaLangObjectNull_2 = (viewModelInstance_2) != (null);

				if(viewModelJavaLangObjectNull_2) {
					viewModelInstance_2.onNumber(3);
				}
				break;
			}
			case(4) : {
				// localize variables for thread safety
				final NumberKeyboardListener viewModelInstance_3 = viewModel;
				final boolean viewModelJavaLangObjectNull_3 = (viewModelInstance_3) != (null);

				if(viewModelJavaLangObjectNull_3) {
					viewModelInstance_3.onNumber(4);
				}
				break;
			}
			case(5) : {
				// localize variables for thread safety
				final NumberKeyboardListener viewModelInstance_4 = viewModel;
				final boolean viewModelJavaLangObjectNull_4 = (viewModelInstance_4) != (null);

				if(viewModelJavaLangObjectNull_4) {
					viewModelInstance_4.onNumber(5);
				}
				break;
			}
			case(6) : {
				// localize variables for thread safety
				final NumberKeyboardListener viewModelInstance_5 = viewModel;
				final boolean viewModelJavaLangObjectNull_5 = (viewModelInstance_5) != (null);

				if(viewModelJavaLangObjectNull_5) {
					viewModelInstance_5.onNumber(6);
				}
				break;
			}
			case(7) : {
				// localize variables for thread safety
				final NumberKeyboardListener viewModelInstance_6 = viewModel;
				final boolean viewModelJavaLangObjectNull_6 = (viewModelInstance_6) != (null);

				if(viewModelJavaLangObjectNull_6) {
					viewModelInstance_6.onNumber(7);
				}
				break;
			}
			case(8) : {
				// localize variables for thread safety
				final NumberKeyboardListener viewModelInstance_7 = viewModel;
				final boolean viewModelJavaLangObjectNull_7 = (viewModelInstance_7) != (null);

				if(viewModelJavaLangObjectNull_7) {
					viewModelInstance_7.onNumber(8);
				}
				break;
			}
			case(9) : {
				// localize variables for thread safety
				final NumberKeyboardListener viewModelInstance_8 = viewModel;
				final boolean viewModelJavaLangObjectNull_8 = (viewModelInstance_8) != (null);

				if(viewModelJavaLangObjectNull_8) {
					viewModelInstance_8.onNumber(9);
				}
				break;
			}
			// Id 10 belongs to key0 and enters 0, not 10.
			case(10) : {
				// localize variables for thread safety
				final NumberKeyboardListener viewModelInstance_9 = viewModel;
				final boolean viewModelJavaLangObjectNull_9 = (viewModelInstance_9) != (null);


				if(viewModelJavaLangObjectNull_9) {
					viewModelInstance_9.onNumber(0);
				}
				break;
			}
			// Id 11 belongs to the delete key. The -1 is passed as is, and onNumber gives it
			// meaning.
			case(11) : {
				// localize variables for thread safety
				final NumberKeyboardListener viewModelInstance_10 = viewModel;
				final boolean viewModelJavaLangObjectNull_10 = (viewModelInstance_10) != (null);

				if(viewModelJavaLangObjectNull_10) {
					viewModelInstance_10.onNumber(-1);
				}
				break;
			}
		}
	}
	@Override
	protected void executeBindings() {
		// Example: after the constructor the flags are 0x2, and a later setViewModel makes them
		// 0x3. This pass takes 0x3, finds that 0x3 & 0x2 is not zero and attaches all listeners. A
		// later setViewModel leaves only 0x1, and since 0x1 & 0x2 is 0 nothing is redone.
		long dirtyFlagsLocal = 0;
		synchronized(this) {
			// The flags are copied and cleared together under the lock, so a setter that runs
			// during this pass sets fresh bits for the next pass instead of being lost.
			dirtyFlagsLocal = dirtyFlags;
			dirtyFlags = 0;
		}
		// The listeners are fixed ClickHandler objects, so they are attached once per full rebind
		// and later passes have nothing to redo.
		if ((dirtyFlagsLocal & 0x2L) != 0) {
			this.key0.setOnClickListener(this.key0Click);
			this.key1.setOnClickListener(this.key1Click);
			this.key2.setOnClickListener(this.key2Click);
			this.key3.setOnClickListener(this.key3Click);
			this.key4.setOnClickListener(this.key4Click);
			this.key5.setOnClickListener(this.key5Click);
			this.key6.setOnClickListener(this.key6Click);
			this.key7.setOnClickListener(this.key7Click);
			this.key8.setOnClickListener(this.key8Click);
			this.key9.setOnClickListener(this.key9Click);
			this.keyDelete.setOnClickListener(this.keyDeleteClick);
		}
	}
}

/*
 * Binds the passcode verification screen to a title, a failed-attempt count and a fragment, and
 * hosts an included number keyboard binding. Setters set bits in mDirtyFlags and request a rebind.
 * executeBindings() takes and clears the bits, updates the title, the attempts text and
 * visibility, and the back button's listener, and then runs the keyboard's own pending bindings.
 * The keyboard is tracked as local field 0 and is also reset, and asked about pending work,
 * together with this binding.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.screentime.util.TextViewAdapter;
import callback.ClickHandler;
import master.app.screentime.BR;
import master.app.screentime.R;
import master.app.screentime.modules.passcode.PasscodeVerifyFragment;
import master.app.screentime.modules.passcode.PasscodeView;

public class PasscodeVerifyFragmentBindingImpl extends PasscodeVerifyFragmentBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots. The include of layout_number_keyboard inside the root (slot 0) is placed in
        // slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"layout_number_keyboard"}, new int[]{4}, new int[]{R.layout.layout_number_keyboard});
        // The id-bearing views take slots 5 to 8, while slots 0 to 3 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 5);
        sViewsWithIds.put(R.id.layoutInfo, 6);
        sViewsWithIds.put(R.id.titleSetupPasscode, 7);
        sViewsWithIds.put(R.id.passcode, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    /**
     * Bits: 1 keyboard change, 2 fragment, 4 title, 8 failed attempts, 16 full rebind.
     */
    private long mDirtyFlags = -1L;

    public PasscodeVerifyFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PasscodeVerifyFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // Slot 1 becomes mVerifyTitle and slot 7 (titleSetupPasscode) becomes mInfoView. Keep this
        // order in step with the base constructor's parameters.
        super(bindingComponent, root, 1
                , (TextView) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[6], (LayoutNumberKeyboardBinding) bindings[4], (RelativeLayout) bindings[5], (PasscodeView) bindings[8], (TextView) bindings[1], (TextView) bindings[7]
        );
        mBackButton.setTag(null);
        mAttemptsView.setTag(null);
        // Registers the keyboard as a child binding, which is what routes its changes through
        // onFieldChange() slot 0.
        setContainedBinding(mKeyboard);
        mRoot = (ConstraintLayout) bindings[0];
        mRoot.setTag(null);
        mVerifyTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        // runtime
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the keyboard also counts, so callers wait for both bindings.
        if (mKeyboard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone matches every mask in executeBindings(). The keyboard is reset as well,
            // so both are fully rebound.
            mDirtyFlags = 16L;
        }
        mKeyboard.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Slot 0 is the included keyboard; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeKeyboard((LayoutNumberKeyboardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKeyboard(LayoutNumberKeyboardBinding Keyboard, int fieldId) {
        // Bit 1 is in no mask tested in executeBindings(); the keyboard rebinds itself through
        // executeBindingsOn().
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.failedAttempts == variableId) {
            setFailedAttempts((Integer) variable);
        } else if (BR.fragment == variableId) {
            setFragment((PasscodeVerifyFragment) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setFailedAttempts(int failedAttempts) {
        // Bit 8 lies in mask 0x18, so both the attempts text and its visibility are recomputed.
        this.mFailedAttempts = failedAttempts;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable PasscodeVerifyFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // Bit 2 is in no mask in executeBindings(). The click handler reads mFragment at
            // click time.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String title) {
        // Bit 4 lies in mask 0x14, which refreshes only mVerifyTitle.
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        PasscodeVerifyFragment fragment = mFragment;



        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.navigateUp();
        }
    }
    @Override
    protected void executeBindings() {
        // Flags are taken and zeroed under the lock, so setters that run during binding set new
        // bits rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        int failedAttempts = mFailedAttempts;
        java.lang.String failedAttemptsString = null;
        boolean failedAttemptsInt0 = false;
        int attemptsViewVisibility = 0;

        // Mask 0x18 is bit 8 or bit 16. The formatted string is built even when the count is 0,
        // and is then hidden by visibility.
        if ((dirtyFlags & 0x18L) != 0) {





                failedAttemptsString = mAttemptsView.getResources().getString(R.string.failed_passcode_attempt, failedAttempts);
            // read failedAttempts == 0
            failedAttemptsInt0 = (failedAttempts) == (0);
            if((dirtyFlags & 0x18L) != 0) {
                if(failedAttemptsInt0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read (failedAttempts == 0) ? (View.INVISIBLE) : (View.VISIBLE)
                attemptsViewVisibility = ((failedAttemptsInt0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Bit 4 or 16 puts the title into mVerifyTitle, not mAttemptsView.
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewAdapter.setTextIfChanged(this.mVerifyTitle, title);
        }
        // The back button's listener is set only on a full rebind, because mCallback never
        // changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mBackButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mAttemptsView.setVisibility(attemptsViewVisibility);
            TextViewAdapter.setTextIfChanged(this.mAttemptsView, failedAttemptsString);
        }
        // Runs after this binding's own views are written, so the keyboard is never left with
        // pending bindings once this pass is done.
        executeBindingsOn(mKeyboard);
    }
}

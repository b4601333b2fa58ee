/*
 * Binds the limit-time screen from four variables: the limitEnabled and locked flags, a fragment
 * that handles clicks, and a LimitTimeViewModel whose five LiveData values feed the hour text, the
 * category list and the summary. Setters OR in one dirty bit and request a rebind, and LiveData
 * changes arrive through onFieldChange by local field id. executeBindings snapshots and clears the
 * bits, computes only the values whose masks are hit, sets those views, and then rebinds the
 * included picker. Clicks pass through seven ClickHandler objects to onClick, which calls the
 * fragment. A DataBindingComponent that supplies LimitTimeBindingAdapters is required at
 * construction.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.screentime.util.TextViewAdapter;
import callback.ClickHandler;
import app.screentime.lock.LimitTimeBindingAdapters;
import app.screentime.lock.LimitTimeViewModel;
import app.screentime.lock.TimePickerBindings;
import master.app.screentime.BR;
import master.app.screentime.R;
import master.app.screentime.modules.lock.LimitTimeFragment;

/**
 * Seven listener objects carry source ids 1 to 7, and each click comes back through onClick with
 * its id.
 */
public class FragmentLimitTimeBindingImpl extends FragmentLimitTimeBinding implements ClickHandler.ClickCallback {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout maps 17 slots. The included layout_time_setup lands in slot 14 and sits
        // inside the view in slot 4.
        sIncludes = new IncludedLayouts(17);
        // setIncludes takes three parallel arrays, one entry per include: layout names, slot
        // indices and layout resource ids.
        sIncludes.setIncludes(4, new String[]{"layout_time_setup"},
                new int[]{14},
                new int[]{master.app.screentime.R.layout.layout_time_setup});
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no expression get slots 15 and 16 so they can still reach the base
        // constructor.
        sViewsWithIds.put(R.id.scroll, 15);
        sViewsWithIds.put(R.id.icon, 16);
    }
    // views
    @NonNull
    private final FrameLayout frameContainer;
    /**
     * frameContainer, sectionTop and sectionBottom come from slots 0, 1 and 6. They are only
     * captured and untagged, and no binding ever writes to them.
     */
    @NonNull
    private final LinearLayout sectionTop;
    @NonNull
    private final LinearLayout sectionBottom;

    // listeners
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener6;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener7;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener1;

    // bit set of bindings that still have to be executed
    private long dirtyFlags = -1;

    /**
     * The component is marked NonNull and is checked again in the private constructor, which
     * throws if it is missing.
     */
    public FragmentLimitTimeBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // The objs indices here follow the slot numbers set in sIncludes and sViewsWithIds.
        this(component, view, mapBindings(component, view, 17, sIncludes, sViewsWithIds));
    }

    /**
     * Slots 0, 1 and 6 go to fields held only in this class. Every other index is passed to the
     * base constructor in the order it declares its views.
     */
    private FragmentLimitTimeBindingImpl(DataBindingComponent component, View view, Object[] objs) {
        // Six observed local fields, ids 0 to 5, matching the cases in onFieldChange.
        super(component, view, 6
                , (TextView) objs[12]
                , (ImageView) objs[13]
                , (TextView) objs[11]
                , (RelativeLayout) objs[5]
                , (RelativeLayout) objs[9]
                , (RelativeLayout) objs[8]
                , (RelativeLayout) objs[2]
                , (TextView) objs[3]
                , (View) objs[16]
                , (LinearLayout) objs[7]
                , (DialogNumberPickerBinding) objs[14]
                , (LinearLayout) objs[4]
                , (ScrollView) objs[15]
                , (TextView) objs[10]
        );
        // Throws at construction when no component is given, because executeBindings reaches the
        // target list through mBindingComponent.
        ensureBindingComponentIsNotNull(LimitTimeBindingAdapters.class);
        // Each view's binding tag is cleared once the view has been captured.
        this.addButton.setTag(null);
        this.backIcon.setTag(null);
        this.cancelButton.setTag(null);
        this.customizeDaysLayout.setTag(null);
        this.deleteLimitLayout.setTag(null);
        this.editListLayout.setTag(null);
        this.limitTimeLayout.setTag(null);
        this.limitTimeText.setTag(null);
        this.targetList.setTag(null);
        // Registers the included binding so that its pending work is tracked along with this one.
        setContainedBinding(this.timeSetup);
        this.timeSetupLayout.setTag(null);
        this.frameContainer = (FrameLayout) objs[0];
        this.frameContainer.setTag(null);
        this.sectionTop = (LinearLayout) objs[1];
        this.sectionTop.setTag(null);
        this.sectionBottom = (LinearLayout) objs[6];
        this.sectionBottom.setTag(null);
        this.summaryText.setTag(null);
        setRootTag(view);
        // The ids given here must match the cases in onClick. Ids 5 and 7 both lead to
        // navigateBack.
        this.clickListener5 = new ClickHandler(this, 5);
        this.clickListener6 = new ClickHandler(this, 6);
        this.clickListener3 = new ClickHandler(this, 3);
        this.clickListener7 = new ClickHandler(this, 7);
        this.clickListener2 = new ClickHandler(this, 2);
        this.clickListener4 = new ClickHandler(this, 4);
        this.clickListener1 = new ClickHandler(this, 1);
        // invalidateAll comes after the listeners are built, so the full-rebind pass under bit
        // 0x1000 attaches the final listener objects.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The included picker keeps its own flags, so it is asked separately after the lock is
        // released.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (timeSetup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1000 is part of the masks in executeBindings (0x1480, 0x1801, 0x1810 and so on),
            // so a full invalidation reruns those blocks. The click listeners are attached only
            // under this bit.
            dirtyFlags = 4096;
        }
        // The picker is reset too, so the first pass rebinds it fully along with this screen.
        timeSetup.invalidateAll();
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false and change nothing. limitEnabled is unboxed from the passed
        // object, so null for it throws NullPointerException, while locked accepts null.
        boolean variableSet = true;
        if (BR.limitEnabled == variableId) {
            setLimitEnabled((boolean) variable);
        }
        else if (BR.locked == variableId) {
            setLocked((Boolean) variable);
        }
        else if (BR.fragment == variableId) {
            setFragment((LimitTimeFragment) variable);
        }
        else if (BR.limitRule == variableId) {
            setLimitRule((LimitTimeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets dirty bit 1 << n: slot 0 sets 1, slot 4 sets 16, slot 5 sets 32. Only
        // fieldId 0, meaning the observed object itself changed, marks anything.
        switch (localFieldId) {
            case 0: {
                return onChangeLimitRuleHour((LiveData<Integer>) object, fieldId);
            }
            case 1: {
                return onChangeLimitRuleCategoryList((LiveData<String>) object, fieldId);
            }
            case 2: {
                return onChangeLimitRuleCategoryMode((LiveData<Boolean>) object, fieldId);
            }
            case 3: {
                return onChangeLimitRuleEnabled((LiveData<Boolean>) object, fieldId);
            }
            case 4: {
                return onChangeLimitRuleSummary((LiveData<String>) object, fieldId);
            }
            case 5: {
                return onChangeTimeSetup((DialogNumberPickerBinding) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Slot 2 sets bit 4, which the category block reads through mask 0x1806.
     */
    private boolean onChangeLimitRuleCategoryMode(LiveData<Boolean> LimitRuleCategoryMode, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 4;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 3 sets bit 8, which the hour text (0x1809) and time setup visibility (0x1808) read.
     */
    private boolean onChangeLimitRuleEnabled(LiveData<Boolean> LimitRuleEnabled, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 8;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 1 sets bit 2, which the category block reads through mask 0x1806.
     */
    private boolean onChangeLimitRuleCategoryList(LiveData<String> LimitRuleCategoryList, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 0 sets bit 1, which the hour text (0x1809) and add button enabled state (0x1801) read.
     */
    private boolean onChangeLimitRuleHour(LiveData<Integer> LimitRuleHour, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 32 is in none of the masks in executeBindings. It only keeps hasPendingBindings true
     * until the next pass, which rebinds the picker unconditionally at its end.
     */
    private boolean onChangeTimeSetup(DialogNumberPickerBinding TimeSetup, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 32;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 4 sets bit 16, which the summary label reads through mask 0x1810.
     */
    private boolean onChangeLimitRuleSummary(LiveData<String> LimitRuleSummary, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 16;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the included picker observes its LiveData under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.timeSetup.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 0x400 drives the blocks masked 0x1400 and 0x1480.
     */
    @Override
    public void setLimitEnabled(boolean LimitEnabled) {
        this.mLimitEnabled = LimitEnabled;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        // Property observers on this binding hear of the change at once, while the views update
        // only in the rebind requested next.
        notifyPropertyChanged(BR.limitEnabled);
        super.requestRebind();
    }

    /**
     * Bit 0x80 drives the blocks masked 0x1080 and 0x1480. A null value unboxes to false, which
     * counts as unlocked.
     */
    @Override
    public void setLocked(@Nullable Boolean Locked) {
        this.mLocked = Locked;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.locked);
        super.requestRebind();
    }

    /**
     * The fragment is read only at click time in onClick. With no fragment, every click does
     * nothing.
     */
    @Override
    public void setFragment(@Nullable LimitTimeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // Bit 64 appears in no mask in executeBindings, so a new fragment repaints nothing and
            // takes effect at the next click.
            dirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    /**
     * 0x800 is in every LiveData mask, so a new view model re-registers all five observers and
     * rereads their values.
     */
    @Override
    public void setLimitRule(@Nullable LimitTimeViewModel LimitRule) {
        this.mLimitRule = LimitRule;
        synchronized (this) {
            dirtyFlags |= 0x800;
        }
        notifyPropertyChanged(BR.limitRule);
        super.requestRebind();
    }

    /**
     * Source ids match the views they are attached to in executeBindings: 1 limitTimeLayout, 2
     * customizeDaysLayout, 3 editListLayout, 4 deleteLimitLayout, 5 cancelButton, 6 addButton, 7
     * backIcon. An id outside 1 to 7 does nothing.
     */
    @Override
    public final void onClick(int __sourceId, View view) {
        boolean fragHasValue;
        boolean fragHasValue0;
        switch(__sourceId) {
            case 1: {
                // fragment.enableTimeEditing()
                LimitTimeFragment fragment = this.mFragment;
                // mFragment is read once into a local, so the null check and the call see the same
                // object even if setFragment runs meanwhile.
                fragHasValue = fragment != null;
                if (fragHasValue) {
                    // fragment != null
                    fragment.enableTimeEditing();
                }
                break;
            }
            case 2: {
                // fragment.openWeekSetup()
                LimitTimeFragment fragment = this.mFragment;
                fragHasValue = fragment != null;
                if (fragHasValue) {
                    // fragment != null
                    fragment.openWeekSetup();
                }
                break;
            }
            case 3: {
                // fragment.editTarget()
                LimitTimeFragment fragment = this.mFragment;
                fragHasValue = fragment != null;
                if (fragHasValue) {
                    // fragment != null
                    fragment.editTarget();
                }
                break;
            }
            case 4: {
                // fragment.deleteLimit()
                LimitTimeFragment fragment = this.mFragment;
                fragHasValue = fragment != null;
                if (fragHasValue) {
                    // fragment != null
                    fragment.deleteLimit();
                }
                break;
            }
            case 5: {
                // fragment.navigateBack()
                LimitTimeFragment fragment = this.mFragment;
                fragHasValue0 = fragment != null;
                if (fragHasValue0) {
                    // fragment != null
                    fragment.navigateBack();
                }
                break;
            }
            case 6: {
                // fragment.addLimit()
                LimitTimeFragment fragment = this.mFragment;
                fragHasValue = fragment != null;
                if (fragHasValue) {
                    // fragment != null
                    fragment.addLimit();
                }
                break;
            }
            case 7: {
                // fragment.navigateBack()
                LimitTimeFragment fragment = this.mFragment;
                fragHasValue0 = fragment != null;
                if (fragHasValue0) {
                    // fragment != null
                    fragment.navigateBack();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives during this pass sets
        // a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fields are copied into locals after the lock is released, and this pass works only
        // on those copies.
        java.lang.Boolean locked = this.mLocked;
        boolean limitEnabled = this.mLimitEnabled;
        LimitTimeViewModel limitRule = this.mLimitRule;
        // Each result below is applied under the same mask it was computed under, so these
        // defaults never reach a view.
        boolean lockedValue = false;
        int addButtonVisibility = 0;
        int deleteLimitVisibility = 0;
        int editListVisibility = 0;
        int limitRuleHour = 0;
        boolean limitRuleEnabled = false;
        boolean addButtonEnabled = false;
        int timeSetupVisibility = 0;
        java.lang.String limitRuleCategoryList = null;
        boolean limitRuleCategoryMode = false;
        java.lang.String limitRuleSummary = null;
        int backIconVisibility = 0;
        int cancelVisibility = 0;
        // Bits from 0x20000 upward are set only on this local copy and never reach the field.
        if ((dirtyFlags & 0x1480L) != 0) {
            // A null locked value unboxes to false.
            lockedValue = ViewDataBinding.safeUnbox(locked);
            if ((dirtyFlags & 0x1480L) != 0) {
                if (lockedValue) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x1080L) != 0) {
                if (lockedValue) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x1080L) != 0) {
                boolean unlocked = !lockedValue;
                // Locked shows the delete row and hides the add button; unlocked does the
                // reverse.
                deleteLimitVisibility = lockedValue ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x1080L) != 0) {
                    if (unlocked) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                addButtonVisibility = unlocked ? View.VISIBLE : View.GONE;
            }
        }
        // Example: after setLocked(true) alone the flags hold 0x80. Since 0x80 & 0x1400 is zero,
        // this block is skipped and the edit list keeps its last visibility.
        if ((dirtyFlags & 0x1400L) != 0) {
            if ((dirtyFlags & 0x1400L) != 0) {
                if (limitEnabled) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            // This uses the unmodified limitEnabled. It must stay ahead of the locked override
            // below, or the edit list row would follow locked.
            editListVisibility = limitEnabled ? View.GONE : View.VISIBLE;
        }
        // The outer mask is the union of the three inner masks (0x1809, 0x1806 and 0x1810), so it
        // skips all three checks when none of them can match.
        if ((dirtyFlags & 0x181fL) != 0) {
            // Hour and enabled are read together because the hour text needs both values.
            if ((dirtyFlags & 0x1809L) != 0) {
                LiveData<Integer> limitRuleHourData = null;
                LiveData<Boolean> limitRuleEnabledData = null;
                if (limitRule != null) {
                    limitRuleHourData = limitRule.getHour();
                    limitRuleEnabledData = limitRule.getEnabled();
                }
                // Registration runs even with a null view model, so a previous model's LiveData
                // stops being observed.
                updateLiveDataRegistration(0, limitRuleHourData);
                updateLiveDataRegistration(3, limitRuleEnabledData);
                java.lang.Integer limitRuleHourBoxed = null;
                if (limitRuleHourData != null) {
                    limitRuleHourBoxed = limitRuleHourData.getValue();
                }
                java.lang.Boolean limitRuleEnabledBoxed = null;
                if (limitRuleEnabledData != null) {
                    limitRuleEnabledBoxed = limitRuleEnabledData.getValue();
                }
                // Missing LiveData or a null value unboxes to 0 and false.
                limitRuleHour = ViewDataBinding.safeUnbox(limitRuleHourBoxed);
                limitRuleEnabled = ViewDataBinding.safeUnbox(limitRuleEnabledBoxed);
                if ((dirtyFlags & 0x1808L) != 0) {
                    if (limitRuleEnabled) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // The add button is enabled only for a nonzero hour. For example, hour 0
                // leaves it disabled.
                addButtonEnabled = (dirtyFlags & 0x1801L) != 0 && limitRuleHour != 0;
                // timeSetupVisibility stays 0, which is View.VISIBLE, unless enabled is false.
                if ((dirtyFlags & 0x1808L) != 0 && !limitRuleEnabled) {
                    timeSetupVisibility = View.GONE;
                }
            }
            // List and mode are read together because bindLimitList takes both. A null list value
            // stays null, and a null mode unboxes to false.
            if ((dirtyFlags & 0x1806L) != 0) {
                LiveData<String> limitRuleCategoryListData = null;
                LiveData<Boolean> limitRuleCategoryModeData = null;
                if (limitRule != null) {
                    limitRuleCategoryListData = limitRule.getCategoryList();
                    limitRuleCategoryModeData = limitRule.getCategoryMode();
                }
                updateLiveDataRegistration(1, limitRuleCategoryListData);
                updateLiveDataRegistration(2, limitRuleCategoryModeData);
                if (limitRuleCategoryListData != null) {
                    limitRuleCategoryList = limitRuleCategoryListData.getValue();
                }
                java.lang.Boolean limitRuleCategoryModeBoxed = null;
                if (limitRuleCategoryModeData != null) {
                    limitRuleCategoryModeBoxed = limitRuleCategoryModeData.getValue();
                }
                limitRuleCategoryMode = ViewDataBinding.safeUnbox(limitRuleCategoryModeBoxed);
            }
            // The summary stays null when the view model, its LiveData or its value is null, and
            // that null is passed on to the summary text view.
            if ((dirtyFlags & 0x1810L) != 0) {
                LiveData<String> limitRuleSummaryData = null;
                if (limitRule != null) {
                    limitRuleSummaryData = limitRule.getSummary();
                }
                updateLiveDataRegistration(4, limitRuleSummaryData);
                if (limitRuleSummaryData != null) {
                    limitRuleSummary = limitRuleSummaryData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            if ((dirtyFlags & 0x1400L) != 0) {
                if (limitEnabled) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        }
        // Locked forces limitEnabled true for this pass only; the field keeps its value. Locked
        // therefore always hides the cancel button and shows the back icon.
        if ((dirtyFlags & 0x1480L) != 0) {
            // locked or limit enabled
            if (lockedValue) {
                limitEnabled = true;
            }
            if ((dirtyFlags & 0x1480L) != 0) {
                if (limitEnabled) {
                    dirtyFlags |= 0x4000L | 0x10000L;
                } else {
                    dirtyFlags |= 0x2000L | 0x8000L;
                }
            }
            // Example: with locked true and limitEnabled false, the earlier blocks give the delete
            // row VISIBLE, the add button GONE and the edit list VISIBLE. Here the cancel button
            // becomes GONE and the back icon VISIBLE.
            cancelVisibility = limitEnabled ? View.GONE : View.VISIBLE;
            backIconVisibility = limitEnabled ? View.VISIBLE : View.GONE;
        }
        // Example: hour 5 with bit 1 set enables the button. With a null view model the hour
        // unboxes to 0 and the button is disabled.
        if ((dirtyFlags & 0x1801L) != 0) {
            this.addButton.setEnabled(addButtonEnabled);
        }
        // The listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.addButton.setOnClickListener(this.clickListener6);
            this.backIcon.setOnClickListener(this.clickListener7);
            this.cancelButton.setOnClickListener(this.clickListener5);
            this.customizeDaysLayout.setOnClickListener(this.clickListener2);
            this.deleteLimitLayout.setOnClickListener(this.clickListener4);
            this.editListLayout.setOnClickListener(this.clickListener3);
            this.limitTimeLayout.setOnClickListener(this.clickListener1);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            this.addButton.setVisibility(addButtonVisibility);
            this.deleteLimitLayout.setVisibility(deleteLimitVisibility);
        }
        // The back icon and the cancel button always take opposite visibilities, so exactly one of
        // them shows.
        if ((dirtyFlags & 0x1480L) != 0) {
            this.backIcon.setVisibility(backIconVisibility);
            this.cancelButton.setVisibility(cancelVisibility);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            this.editListLayout.setVisibility(editListVisibility);
        }
        // The hour and the enabled flag are passed together, so a change in either one redraws the
        // hour text.
        if ((dirtyFlags & 0x1809L) != 0) {
            TimePickerBindings.bindHourText(this.limitTimeText, limitRuleHour, limitRuleEnabled);
        }
        if ((dirtyFlags & 0x1806L) != 0) {
            // This call is why the constructor insists on a binding component.
            this.mBindingComponent.getLimitTimeBindingAdapters().bindLimitList(this.targetList, limitRuleCategoryList, limitRuleCategoryMode);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            // The picker's container is GONE whenever enabled is false, which includes a missing
            // view model or a null value.
            this.timeSetupLayout.setVisibility(timeSetupVisibility);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            // A null summary is passed through unchanged.
            TextViewAdapter.setTextIfChanged(this.summaryText, limitRuleSummary);
        }
        // The included picker is rebound last, in the same pass.
        ViewDataBinding.executeBindingsOn(this.timeSetup);
    }
}

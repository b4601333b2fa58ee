/*
 * Binds a screen whose three rows hold seven included row bindings and that has no variables of
 * its own. The constructor maps the inflated views into a 12-slot array and passes the seven
 * includes to the base class. It then registers each include as a contained binding and calls
 * invalidateAll. A change inside a row sets one dirty bit here through onFieldChange, and
 * executeBindings clears the flags and runs each row's own pending bindings, first to seventh.
 * invalidateAll and hasPendingBindings both reach all seven rows, so every include must be
 * non-null once the constructor has run.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;

/**
 * Binds the time-setup screen: three rows holding seven item_time_setup includes. The screen has
 * no variables of its own and only tracks the seven rows.
 */
public class FragmentCustomizeDayBindingImpl extends FragmentCustomizeDayBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout firstRow;

    @androidx.annotation.NonNull
    private final android.widget.LinearLayout secondRow;

    @androidx.annotation.NonNull
    private final android.widget.LinearLayout thirdRow;

    /**
     * Starts with every bit set. The constructor's call to invalidateAll() replaces this with 0x80.
     */
    private long mDirtyFlags = -1L;

    static {
        // The array has 12 slots. Slots 0 to 2 are the rows, and the seven includes sit in slots 3
        // to 9 under the view in slot 2. titleAppName is slot 10 and btnBack is slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(2, new String[] {"item_time_setup", "item_time_setup", "item_time_setup", "item_time_setup", "item_time_setup", "item_time_setup", "item_time_setup"}, new int[] {3, 4, 5, 6, 7, 8, 9}, new int[] {R.layout.item_time_setup, R.layout.item_time_setup, R.layout.item_time_setup, R.layout.item_time_setup, R.layout.item_time_setup, R.layout.item_time_setup, R.layout.item_time_setup});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleAppName, 10);
        sViewsWithIds.put(R.id.btnBack, 11);
    }

    /**
     * The public constructor maps the view tree once into a 12-slot array, and the private one
     * reads fixed indices from it. The slot count must therefore be at least the highest slot used
     * plus one: here 11 + 1 = 12.
     */
    public FragmentCustomizeDayBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes,
                sViewsWithIds));
    }

    private FragmentCustomizeDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 7 gives one field per included row. The include slots 3 to 9 map
        // in order to first through seventh.
        super(bindingComponent, root, 7
                , (android.widget.ImageView) bindings[11]
                , (app.screentime.databinding.ReportItemBinding) bindings[3]
                , (app.screentime.databinding.ReportItemBinding) bindings[4]
                , (app.screentime.databinding.ReportItemBinding) bindings[5]
                , (app.screentime.databinding.ReportItemBinding) bindings[6]
                , (app.screentime.databinding.ReportItemBinding) bindings[7]
                , (app.screentime.databinding.ReportItemBinding) bindings[8]
                , (app.screentime.databinding.ReportItemBinding) bindings[9]
                , (TextView) bindings[10]
                );
        // Registration has to come after super, because the item fields are only set there. It
        // links each row to this binding as its container.
        this.setContainedBinding(itemFirst);
        this.setContainedBinding(itemSecond);
        this.setContainedBinding(itemThird);
        this.setContainedBinding(itemFourth);
        this.setContainedBinding(itemFifth);
        this.setContainedBinding(itemSixth);
        this.setContainedBinding(itemSeventh);
        // The three row containers are held here rather than in the base class. Clearing their
        // tags removes the markers that mapBindings used to find them.
        this.firstRow = (android.widget.FrameLayout) bindings[0];
        this.firstRow.setTag(null);
        this.secondRow = (android.widget.LinearLayout) bindings[1];
        this.secondRow.setTag(null);
        this.thirdRow = (android.widget.LinearLayout) bindings[2];
        this.thirdRow.setTag(null);
        // setRootTag attaches this binding to the root view so that the binding can later be
        // looked up from that view.
        this.setRootTag(root);
        // invalidateAll runs last, after every row is registered, because it calls invalidateAll
        // on each of the seven rows.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which the onChange methods and executeBindings also write.
        synchronized(this) {
            // 0x80 is the full-rebind bit. Every included row is reset along with it.
            mDirtyFlags = 0x80L;
        }
        // Each row is reset as well, so the next pass rebinds all seven rows and not only this
        // container.
        itemFirst.invalidateAll();
        itemSecond.invalidateAll();
        itemThird.invalidateAll();
        itemFourth.invalidateAll();
        itemFifth.invalidateAll();
        itemSixth.invalidateAll();
        itemSeventh.invalidateAll();

        // requestRebind schedules executeBindings instead of running the bindings at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this binding or any row has pending work. Later rows are not
        // checked after the first hit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The rows are polled only after this binding's lock is released, in order first to
        // seventh.
        if (itemFirst.hasPendingBindings()) {
            return true;
        }
        if (itemSecond.hasPendingBindings()) {
            return true;
        }
        if (itemThird.hasPendingBindings()) {
            return true;
        }
        if (itemFourth.hasPendingBindings()) {
            return true;
        }
        if (itemFifth.hasPendingBindings()) {
            return true;
        }
        if (itemSixth.hasPendingBindings()) {
            return true;
        }
        if (itemSeventh.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and nothing is stored. Setting any variable therefore
        // reports success and never triggers a rebind.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 are rows one to four, but 4 is the seventh row, 5 the fifth and 6
        // the sixth. The dirty bit for each id is 1 shifted left by that id, so this mapping and
        // the bits in the onChange methods must change together.
        switch (localFieldId) {
            case 0 :
                return onChangeItemFirst((app.screentime.databinding.ReportItemBinding) object, fieldId);
            case 1 :
                return onChangeItemSecond((app.screentime.databinding.ReportItemBinding) object, fieldId);
            case 2 :
                return onChangeItemThird((app.screentime.databinding.ReportItemBinding) object, fieldId);
            case 3 :
                return onChangeItemFourth((app.screentime.databinding.ReportItemBinding) object, fieldId);
            case 4 :
                return onChangeItemSeventh((app.screentime.databinding.ReportItemBinding) object, fieldId);
            case 5 :
                return onChangeItemFifth((app.screentime.databinding.ReportItemBinding) object, fieldId);
            case 6 :
                return onChangeItemSixth((app.screentime.databinding.ReportItemBinding) object, fieldId);
        }
        // Ids outside 0 to 6 mark nothing and return false, so no rebind follows.
        return false;
    }
    /**
     * Example: a fieldId 0 change on row one ORs in 0x1. hasPendingBindings then returns true
     * until executeBindings sets the flags back to 0.
     */
    private boolean onChangeItemFirst(ReportItemBinding ItemFirst, int fieldId) {
        // Only fieldId 0 of a row marks this binding dirty. Any other field id returns false and
        // is ignored here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSecond(ReportItemBinding ItemSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemThird(ReportItemBinding ItemThird, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFourth(ReportItemBinding ItemFourth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The seventh row owns bit 0x10 because it is local field 4, while bits 0x20 and 0x40 go to
     * the fifth and sixth rows.
     */
    private boolean onChangeItemSeventh(ReportItemBinding ItemSeventh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFifth(ReportItemBinding ItemFifth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSixth(ReportItemBinding ItemSixth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no bound expressions here. Flags are cleared and each row is handed on to executeBindingsOn().
        synchronized(this) {
            // The flags are reset without being read. The bits set by the onChange methods and
            // invalidateAll only decide what hasPendingBindings reports.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each row's pending bindings, first to seventh, whichever bits
        // were set here.
        ViewDataBinding.executeBindingsOn(this.itemFirst);
        ViewDataBinding.executeBindingsOn(this.itemSecond);
        ViewDataBinding.executeBindingsOn(this.itemThird);
        ViewDataBinding.executeBindingsOn(this.itemFourth);
        ViewDataBinding.executeBindingsOn(this.itemFifth);
        ViewDataBinding.executeBindingsOn(this.itemSixth);
        ViewDataBinding.executeBindingsOn(this.itemSeventh);
    }
}

/*
 * An ImageView that can be checked, and whose drawables can react to android:state_checked. When
 * setChecked changes the flag, the drawable state is rebuilt, and onCreateDrawableState adds the
 * checked state while the flag is set.
 */
package master.app.screentime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckedImageView extends ImageView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean checked;

    public CheckedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.checked = false;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that the merged state_checked entry fits in the array the
        // superclass returns.
        int[] jointState = super.onCreateDrawableState(extraSpace + 1);
        int[] checkedStateSet = this.checked ? CHECKED_STATE_SET : null;
        if (checkedStateSet != null) {
            ImageView.mergeDrawableStates(jointState, checkedStateSet);
        }
        return jointState;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Rebuilds the drawable state only when the value actually changes, so repeated calls with
        // the same value cost nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}

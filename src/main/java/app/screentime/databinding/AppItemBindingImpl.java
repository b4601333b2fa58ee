/*
 * Concrete binding for the row layout. It finds the root and five id'd views through mapBindings
 * and has no variables or observed fields, so a rebind only clears its dirty flag.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import master.app.screentime.R;
import master.app.screentime.modules.screentime.widget.ProgressView;

public class AppItemBindingImpl extends AppItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array: slot 0 is the RelativeLayout root, and
    // the five ids take slots 1 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.nameText, 2);
    sViewsWithIds.put(R.id.progressView, 3);
    sViewsWithIds.put(R.id.textDuration, 4);
    sViewsWithIds.put(R.id.dividerLine, 5);
  }

  private long mDirtyFlags = -1L;

  private final RelativeLayout mboundView0;

  public AppItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count 6 sizes the array that mapBindings fills: one root plus five id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AppItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[5], (ImageView) bindings[1], (TextView) bindings[2], (ProgressView) bindings[3], (TextView) bindings[4]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the tag that mapBindings used to locate this view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single bit stands for everything; hasPendingBindings reports true until executeBindings
      // clears it.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return (this.mDirtyFlags != 0L);
    }
  }
}

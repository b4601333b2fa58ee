/*
 * Binds the plus main screen: five click listeners forward taps to the PlusMainFragment held as
 * viewModel, and the visible flag drives the overlay and the progress bar. It observes no
 * LiveData, so rebinds come only from invalidateAll or the setter. Dirty bit 0x4 means a full
 * rebind, 0x2 is the other bit in the 0x6 visibility mask, and 0x1 marks the view model.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import callback.ClickHandler;
import master.app.screentime.BR;
import master.app.screentime.R;
import plus.PlusMainFragment;

public class FragmentPlusMainBindingImpl extends FragmentPlusMainBinding implements ClickHandler.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // view_pager and pivot are found only by id and take slots 8 and 9, after the root and the
    // seven tagged views.
    sViewsWithIds.put(R.id.view_pager, 8);
    sViewsWithIds.put(R.id.pivot, 9);
  }

  private long mDirtyFlags = -1L;

  private final ConstraintLayout mboundView0;

  /**
   * Views held only in this class; each gets a click listener and nothing else.
   */
  private final ImageView mboundView1;

  private final TextView mboundView4;

  private final TextView mboundView5;

  private final View.OnClickListener mCallback23;

  private final View.OnClickListener mCallback24;

  private final View.OnClickListener mCallback20;

  private final View.OnClickListener mCallback21;

  private final View.OnClickListener mCallback25;

  public FragmentPlusMainBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Ten slots: the root at 0, the tagged views at 1 to 7, then the two id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentPlusMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order must follow the superclass constructor, where pivot (index 9) comes before
    // progressBar (index 7).
    super(bindingComponent, root, 0, (View) bindings[6], (ImageView) bindings[2], (ImageView) bindings[3], (View) bindings[9], (ProgressBar) bindings[7], (ViewPager2) bindings[8]);
    this.loadingOverlay.setTag(null);
    this.freeTabIcon.setTag(null);
    this.premiumTabIcon.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    // Source ids: 1 goes back to main from mboundView1; 2 and 4 select the first tab from
    // freeTabIcon and mboundView4; 3 and 5 select the second tab from premiumTabIcon and
    // mboundView5.
    this.mCallback23 = new ClickHandler(this, 3);
    this.mCallback24 = new ClickHandler(this, 4);
    this.mCallback20 = new ClickHandler(this, 1);
    this.mCallback21 = new ClickHandler(this, 2);
    this.mCallback25 = new ClickHandler(this, 5);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 lies inside both the 0x6 visibility mask and the listener mask, so the first pass sets
      // visibility and installs all five listeners.
      this.mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the viewModel id is accepted; any other id returns false without storing anything.
    if (BR.viewModel == variableId) {
      setViewModel((PlusMainFragment) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setViewModel(PlusMainFragment ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // No branch in executeBindings tests 0x1, because clicks read mViewModel when they happen;
      // this bit only leaves a rebind pending.
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Each case re-reads mViewModel at click time and does nothing while it is null.
    PlusMainFragment mViewModel;
    boolean viewModelJavaLangObjectNull;
    switch (sourceId) {
      case 3:
        mViewModel = this.mViewModel;
        viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (mViewModel != null) ? true : false;
        if (viewModelJavaLangObjectNull)
          mViewModel.selectSecondTab();
        break;
      case 1:
        mViewModel = this.mViewModel;
        viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (mViewModel != null) ? true : false;
        if (viewModelJavaLangObjectNull)
          mViewModel.goBackToMain();
        break;
      case 4:
        mViewModel = this.mViewModel;
        viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (mViewModel != null) ? true : false;
        if (viewModelJavaLangObjectNull)
          mViewModel.selectFirstTab();
        break;
      case 5:
        mViewModel = this.mViewModel;
        viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (mViewModel != null) ? true : false;
        if (viewModelJavaLangObjectNull)
          mViewModel.selectSecondTab();
        break;
      case 2:
        mViewModel = this.mViewModel;
        viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (mViewModel != null) ? true : false;
        if (viewModelJavaLangObjectNull)
          mViewModel.selectFirstTab();
        break;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      // Clears the flags before applying them, so a change that arrives mid-pass sets new bits for
      // the next one.
      this.mDirtyFlags = 0L;
    }
    // A boolean field starts false, so until it is set true, the first full pass makes the overlay
    // and the progress bar INVISIBLE.
    boolean mVisible = this.mVisible;
    int visibility = 0;
    long visibleDirtyFlags = dirtyFlags & 0x6L;
    if (visibleDirtyFlags != 0L) {
      if (visibleDirtyFlags != 0L)
        dirtyFlags |= mVisible ? 0x10L : 0x8L;
      // Example: mVisible true leaves visibility at 0, which is View.VISIBLE; false gives
      // View.INVISIBLE.
      if (!mVisible)
        visibility = View.INVISIBLE;
    }
    if ((dirtyFlags & 0x6L) != 0L) {
      this.loadingOverlay.setVisibility(visibility);
      this.progressBar.setVisibility(visibility);
    }
    // Runs only on a full rebind, so the listeners are attached once.
    if ((dirtyFlags & 0x4L) != 0L) {
      this.freeTabIcon.setOnClickListener(this.mCallback21);
      this.premiumTabIcon.setOnClickListener(this.mCallback23);
      this.mboundView1.setOnClickListener(this.mCallback20);
      this.mboundView4.setOnClickListener(this.mCallback24);
      this.mboundView5.setOnClickListener(this.mCallback25);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return (this.mDirtyFlags != 0L);
    }
  }
}

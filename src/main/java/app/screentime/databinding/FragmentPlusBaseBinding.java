/*
 * Binds a plan page that has three texts and two buttons. The buttons' visibility depends on type,
 * and whether they are enabled depends on vipLevel equalling type. Each setter ORs its own bit
 * (0x1 title up to 0x40 freeTrialUsed) into mDirtyFlags under the lock, and 0x80 marks a full
 * rebind. executeBindings clears the flags, then updates each group of views whose mask meets
 * them. Clicks come back through onClick with source id 1 or 2 and go to the fragment that is set
 * when the click happens.
 */
package app.screentime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;
import master.app.screentime.BR;
import master.app.screentime.R;
import plus.PlusBaseFragment;

/**
 * The premium page (type 2) shows premiumText, which starts the purchase; the other page shows
 * the button that switches back to the screen time mode. The button of the mode in use is disabled.
 */
public class FragmentPlusBaseBinding extends PlusBaseBinding implements ClickHandler.ClickCallback {
  private static final IncludedLayouts sIncludes;

  /**
   * Only container is looked up by id, in slot 6, the last of the 7 slots.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 6);
  }

  /**
   * All bits set keeps hasPendingBindings true until invalidateAll narrows the flags to 0x80.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  private final TextView mboundView1;

  private final TextView mboundView2;

  private final TextView mboundView3;

  private final TextView mboundView5;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  public FragmentPlusBaseBinding(DataBindingComponent bindingComponent, View root) {
    // The array has 7 slots, indices 0 to 6; bindings[4] becomes premiumText and bindings[6]
    // becomes container in the base class.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentPlusBaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[6], (TextView) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.premiumText.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    // Source id 1 is attached to premiumText and id 2 to mboundView5, and onClick switches on
    // these ids.
    this.mCallback1 = new ClickHandler(this, 1);
    this.mCallback2 = new ClickHandler(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x80 is part of every mask in executeBindings, so a full rebind refreshes every text and
      // button and attaches both listeners.
      this.mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.title == variableId) {
      setTitle((String) variable);
    } else if (BR.subtitle == variableId) {
      setSubtitle((String) variable);
    } else if (BR.description == variableId) {
      setDescription((String) variable);
    } else if (BR.type == variableId) {
      // The Integer is unboxed on the way to setType(int), so null throws NullPointerException;
      // the same holds for vipLevel and freeTrialUsed.
      setType((Integer) variable);
    } else if (BR.vipLevel == variableId) {
      setVipLevel((Integer) variable);
    } else if (BR.fragment == variableId) {
      setFragment((PlusBaseFragment) variable);
    } else if (BR.freeTrialUsed == variableId) {
      setFreeTrialUsed((Boolean) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setTitle(String title) {
    this.mTitle = title;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(String subtitle) {
    this.mSubtitle = subtitle;
    synchronized (this) {
      this.mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }

  @Override
  public void setDescription(String description) {
    this.mDescription = description;
    synchronized (this) {
      this.mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.description);
    super.requestRebind();
  }

  @Override
  public void setType(int type) {
    this.mType = type;
    synchronized (this) {
      this.mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.type);
    super.requestRebind();
  }

  @Override
  public void setVipLevel(int vipLevel) {
    this.mVipLevel = vipLevel;
    synchronized (this) {
      this.mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.vipLevel);
    super.requestRebind();
  }

  @Override
  public void setFragment(PlusBaseFragment fragment) {
    // Clicks read mFragment when they fire, so no view changes with it.
    this.mFragment = fragment;
    synchronized (this) {
      // No mask in executeBindings includes 0x20.
      this.mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setFreeTrialUsed(boolean freeTrialUsed) {
    this.mFreeTrialUsed = freeTrialUsed;
    synchronized (this) {
      // No mask in executeBindings includes 0x40, so this change on its own updates no view.
      this.mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.freeTrialUsed);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, because the local field count is 0.
    return false;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    PlusBaseFragment fragment = this.mFragment;
    // With no fragment set, both buttons do nothing.
    if (fragment == null) {
      return;
    }
    // Any other source id falls through and does nothing.
    switch (sourceId) {
      case 1:
        fragment.onPurchaseFlowFinished();
        break;
      case 2:
        fragment.switchToScreenTimeMode();
        break;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // For example, type 2 with vipLevel 2 shows premiumText disabled and hides mboundView5; type 1
    // with vipLevel 2 hides premiumText and shows mboundView5 enabled.
    boolean premium = this.mType == 2;
    boolean current = this.mVipLevel == this.mType;
    // 0x81 is the title bit plus the full-rebind bit; the next two masks pair subtitle 0x2 and
    // description 0x4 with 0x80 in the same way.
    if ((dirtyFlags & 0x81L) != 0L) {
      TextViewBindingAdapter.setText(this.mboundView1, this.mTitle);
    }
    if ((dirtyFlags & 0x82L) != 0L) {
      TextViewBindingAdapter.setText(this.mboundView2, this.mSubtitle);
    }
    if ((dirtyFlags & 0x84L) != 0L) {
      TextViewBindingAdapter.setText(this.mboundView3, this.mDescription);
    }
    // 0x98 joins type 0x8, vipLevel 0x10 and 0x80, because both buttons depend on type and
    // vipLevel.
    if ((dirtyFlags & 0x98L) != 0L) {
      this.premiumText.setVisibility(premium ? View.VISIBLE : View.GONE);
      this.premiumText.setEnabled(!current);
      this.mboundView5.setVisibility(premium ? View.GONE : View.VISIBLE);
      this.mboundView5.setEnabled(!current);
    }
    // Listeners are attached only on a full rebind, since the callbacks never change.
    if ((dirtyFlags & 0x80L) != 0L) {
      this.premiumText.setOnClickListener(this.mCallback1);
      this.mboundView5.setOnClickListener(this.mCallback2);
    }
  }
}

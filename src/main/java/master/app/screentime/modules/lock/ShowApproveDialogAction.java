/*
 * Zero-argument callback that LockFragment passes to requestPasscodeUnlock. When invoked it opens
 * that fragment's approve menu and returns Unit.
 */
package master.app.screentime.modules.lock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowApproveDialogAction extends Lambda<Unit> implements Function0<Unit> {
    final LockFragment fragment;

    ShowApproveDialogAction(LockFragment lockFragment) {
        super(0);
        this.fragment = lockFragment;
    }

    @Override
    public Unit invoke() {
        showApproveDialog();
        return Unit.INSTANCE;
    }

    public final void showApproveDialog() {
        LockFragment.showApproveDialog(this.fragment);
    }
}

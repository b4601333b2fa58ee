/*
 * Holds one large app-limit row of a RecyclerView and fills its data-binding variables from the
 * click listener, limit, enabled flag and progress that the caller passes to bind.
 */
package master.app.screentime.modules.lock.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.AppLimitBigItemBinding;

import app.usage2.AppLimit;

final class LockAppViewHolder extends RecyclerView.ViewHolder {

    private final AppLimitBigItemBinding binding;

    public LockAppViewHolder(AppLimitBigItemBinding appLimitBigItemBinding) {
        super(appLimitBigItemBinding.getRoot());
        this.binding = appLimitBigItemBinding;
    }

    public final void bind(View.OnClickListener onClickListener, AppLimit appLimit, boolean enabled, float progress) {
        AppLimitBigItemBinding binding = this.binding;
        binding.setClickListener(onClickListener);
        binding.setAppLimit(appLimit);
        binding.setLimitEnabled(enabled);
        binding.setProgress(progress);
        // Applies the four variables now instead of on the next frame, so a recycled row never
        // briefly shows the previous item's limit or progress.
        binding.executePendingBindings();
    }
}

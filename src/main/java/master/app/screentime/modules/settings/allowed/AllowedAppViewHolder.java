/*
 * Holds one row of the always-allowed app list and writes a package name, an enabled flag and an
 * icon scale into that row's data binding.
 */
package master.app.screentime.modules.settings.allowed;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.ItemAlwaysAllowedAppBinding;

final class AllowedAppViewHolder extends RecyclerView.ViewHolder {
    private final ItemAlwaysAllowedAppBinding binding;

    public AllowedAppViewHolder(ItemAlwaysAllowedAppBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(String packageName, boolean enabled, float iconScale) {
        ItemAlwaysAllowedAppBinding binding = this.binding;
        binding.setLabel(packageName);
        binding.setEnabled(enabled);
        binding.setIconScale(iconScale);
        // Applies the new values at once instead of on the next frame, so a recycled row never
        // briefly shows the previous item's data.
        binding.executePendingBindings();
    }
}

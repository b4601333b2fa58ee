package master.app.screentime.modules.settings.allowed;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.ItemAlwaysAllowedAppBinding;

final class AllowedAppViewHolder extends RecyclerView.ViewHolder {
    private final ItemAlwaysAllowedAppBinding binding;

    public AllowedAppViewHolder(ItemAlwaysAllowedAppBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Sets all three values and flushes them at once, so a recycled row shows the new package
     * before its next draw.
     */
    public final void bind(String _packageName, boolean _enabled, float _iconScale) {
        ItemAlwaysAllowedAppBinding binding = this.binding;
        binding.setLabel(_packageName);
        binding.setEnabled(_enabled);
        binding.setIconScale(_iconScale);
        binding.executePendingBindings();
    }
}

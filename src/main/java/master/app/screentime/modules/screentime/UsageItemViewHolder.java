/*
 * Holds one daily cover page and binds category usage into its data-binding layout.
 */
package master.app.screentime.modules.screentime;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.DailyCoverBinding;

import app.usage.CategoryUsageData;

final class UsageItemViewHolder extends RecyclerView.ViewHolder {
    private final DailyCoverBinding binding;

    public UsageItemViewHolder(DailyCoverBinding binding) {
        // The view given to RecyclerView is the cover layout from the binding.
        super(binding.coverLayout);
        this.binding = binding;

    }

    public final void bind(CategoryUsageData data) {
        this.binding.setUsageData(data);

    }
}

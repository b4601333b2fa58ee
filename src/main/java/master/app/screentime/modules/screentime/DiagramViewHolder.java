/*
 * Holds one diagram page. bind pushes the usage data into the data-binding layout and sets the
 * week or day mode on both the diagram and its hour ruler, so the two stay in the same mode.
 */
package master.app.screentime.modules.screentime;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.ItemWeeklyDiagramBinding;

import app.usage.CategoryUsageData;

final class DiagramViewHolder extends RecyclerView.ViewHolder {
    private final ItemWeeklyDiagramBinding binding;

    public DiagramViewHolder(ItemWeeklyDiagramBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

    }

    public final void bind(CategoryUsageData data, boolean weekly) {
        this.binding.setDiagramData(data);
        this.binding.diagramView.setWeeklyMode(weekly);
        this.binding.hourRuler.setWeekMode(weekly);

    }
}

/*
 * Holds one category row's binding and refreshes its label, selected flag and click handler each
 * time a category is bound.
 */
package master.app.screentime.modules.lock.choose;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.ItemChooseCategoryBinding;
import app.usage2.CategoryDisplayLabel;

final class CategoryViewHolder extends RecyclerView.ViewHolder {
    private final ItemChooseCategoryBinding binding;

    public CategoryViewHolder(ItemChooseCategoryBinding itemChooseCategoryBinding) {
        super(itemChooseCategoryBinding.getRoot());
        binding = itemChooseCategoryBinding;
    }

    public final void bind(CategoryDisplayLabel categoryDisplayLabel, boolean selected,
            View.OnClickListener onClickListener) {
        ItemChooseCategoryBinding itemChooseCategoryBinding = binding;
        itemChooseCategoryBinding.setCategory(categoryDisplayLabel);
        // The selected flag and click handler are reset on every bind because a recycled holder
        // otherwise keeps the state and listener of its previous category. No
        // executePendingBindings call follows, so the new values reach the views on the binding's
        // next scheduled pass.
        itemChooseCategoryBinding.setSelected(selected);
        itemChooseCategoryBinding.setClickHandler(onClickListener);
    }

    public final ItemChooseCategoryBinding getBinding() {
        return binding;
    }
}

/*
 * Lists category labels for multi-selection beneath a header row at position 0. Tapping a row adds
 * or removes its category string in selectedCategories and sets the row's selected flag from the
 * list's contents, keeping the row and the list in step. The list is exposed by reference, so the
 * fragment can preload earlier picks before binding and read the result on confirm.
 */
package master.app.screentime.modules.lock.choose;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ItemViewHolder;
import app.screentime.databinding.ItemChooseCategoryBinding;
import app.usage2.CategoryDisplayLabel;

import java.util.ArrayList;
import java.util.List;

import master.app.screentime.R;

final class CategoryChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<CategoryDisplayLabel> categories;
    /**
     * An ordered list of category strings; the click path checks contains before adding, so clicks
     * alone never add a category twice.
     */
    private final ArrayList<String> selectedCategories;

    public CategoryChooseAdapter(CategoryChooseFragment categoryChooseFragment) {
        categories = new ArrayList<>();
        selectedCategories = new ArrayList<>();
    }

    public final ArrayList<String> getSelectedCategories() {
        return selectedCategories;
    }

    private static final void onCategoryClick(CategoryChooseAdapter categoryChooseAdapter, String category,
            RecyclerView.ViewHolder holder, View view) {
        if (categoryChooseAdapter.getSelectedCategories().contains(category)) {
            categoryChooseAdapter.getSelectedCategories().remove(category);
        } else {
            categoryChooseAdapter.getSelectedCategories().add(category);
        }
        ((CategoryViewHolder) holder).getBinding().setSelected(categoryChooseAdapter.getSelectedCategories().contains(category));
    }

    public final void setCategories(List<CategoryDisplayLabel> list) {
        categories.clear();
        categories.addAll(list);
        // Rebinding everything restores each row's selected flag from selectedCategories, which
        // this method leaves untouched.
        notifyDataSetChanged();
    }

    // one extra row for the header
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return categories.size() + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            return;
        }
        if (holder instanceof CategoryViewHolder) {
            // Because of the header, position 1 maps to categories index 0.
            final CategoryDisplayLabel categoryDisplayLabel = categories.get(position - 1);
            final String category = categoryDisplayLabel.getCategory();
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                   onCategoryClick(CategoryChooseAdapter.this, category, holder, view);
                }
            };
            ((CategoryViewHolder) holder).bind(categoryDisplayLabel, selectedCategories.contains(category), onClickListener);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Any type other than 0 builds a category row, so only the header type needs an exact
        // match.
        if (viewType != 0) {
            ItemChooseCategoryBinding binding = ItemChooseCategoryBinding.inflate(inflater, viewGroup, false);
            return new CategoryViewHolder(binding);
        }
        View view = inflater.inflate(R.layout.item_app_header, viewGroup, false);
        return new ItemViewHolder(view);
    }
}

/*
 * Feeds a RecyclerView with one header row followed by one row per package name. Position 0 is
 * always the header; every later position maps to the package list shifted down by one. Row
 * bindings are inflated with a shared binding component built from the given AppInfoLoader.
 * setPackageNames replaces the whole list and redraws everything.
 */
package master.app.screentime.modules.settings.allowed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.AppContext;
import app.ComponentImpl;
import app.ItemViewHolder;

import app.screentime.databinding.ItemAlwaysAllowedAppBinding;

import master.app.screentime.R;

import app.info.AppInfoLoader;
import app.info.ViewUtils;

final class AllowedAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<String> packageNames;
    private final ComponentImpl bindingComponent;

    public AllowedAppsAdapter(AppInfoLoader appInfoLoader) {
        this.packageNames = new ArrayList<>();
        // One binding component is shared by every app row that onCreateViewHolder inflates, so
        // they all use the same AppInfoLoader.
        this.bindingComponent = new ComponentImpl(appInfoLoader, null, 2, null);
    }

    // One extra slot for the header row
    @Override
    public int getItemCount() {
        return this.packageNames.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only view types 0 (header) and 1 (app row) are ever produced, which matches the two
        // branches in onCreateViewHolder.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AllowedAppViewHolder) {
            AllowedAppViewHolder viewHolder = (AllowedAppViewHolder) holder;
            // Shifted by one for the header: position 1 reads packageNames[0].
            String packageName = this.packageNames.get(position - 1);
            // Only the first app row (position 1) is enabled, and the last row gets a scale of 0
            // instead of 14 dp in pixels. For example, with three names the count is 4, so
            // position 1 is enabled and position 3 gets 0. With one name, position 1 is both first
            // and last, so it is enabled and gets 0.
            viewHolder.bind(packageName, position == 1, position == getItemCount() - 1 ? 0.0f : ViewUtils.dpToPx(AppContext.getAppContext(), 14.0f));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemViewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View headerView = inflater.inflate(R.layout.item_always_allowed_header, parent, false);
            itemViewHolder = new ItemViewHolder(headerView);
        } else {
            // Any type other than 0 or 1 throws, because getItemViewType never returns another
            // value.
            if (viewType != 1) {
                throw new IllegalStateException("invalid view Type " + viewType);
            }
            ItemAlwaysAllowedAppBinding binding = ItemAlwaysAllowedAppBinding.inflate(inflater, parent, false, this.bindingComponent);
            itemViewHolder = new AllowedAppViewHolder(binding);
        }
        return itemViewHolder;
    }

    /**
     * Returns the live backing list. Changes made through it are not announced to the RecyclerView
     * until notifyDataSetChanged is called.
     */
    public final ArrayList<String> getPackageNames() {
        return this.packageNames;
    }

    /**
     * names must not be the list from getPackageNames, because clearing first would empty it before
     * the copy.
     */
    public final void setPackageNames(List<String> names) {
        this.packageNames.clear();
        this.packageNames.addAll(names);
        notifyDataSetChanged();
    }
}

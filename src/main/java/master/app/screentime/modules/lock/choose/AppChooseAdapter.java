/*
 * Shows installed apps as a checkable list under a single header row and tracks which package
 * names the user has picked. Each app row's click listener toggles its package in the selected
 * set, updates the row's checked state in place and asks the owning fragment to refresh its
 * selected count. Packages in the excluded list ignore clicks. Selection is keyed by package name
 * rather than position, so it survives setItems and holder reuse, and onBindViewHolder restores
 * each row's checked state from the set.
 */
package master.app.screentime.modules.lock.choose;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ComponentImpl;
import app.ItemViewHolder;
import app.lock.choose.AppNameInfo;
import app.screentime.databinding.ItemAppBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import master.app.screentime.R;

final class AppChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final AppChooseFragment fragment;
    private final ArrayList<AppNameInfo> appItems;
    /**
     * Starts empty and is handed out by reference through getExcludedPackages, so callers fill it;
     * toggleSelection checks it on every click.
     */
    private ArrayList<String> excludedPackages;
    /**
     * A set of package names, so selecting the same app again can't create a duplicate entry.
     */
    private final HashSet<String> selectedPackages;
    private final ComponentImpl bindingComponent;

    public AppChooseAdapter(AppChooseFragment fragment) {
        this.fragment = fragment;
        appItems = new ArrayList<>();

        excludedPackages = new ArrayList<>();
        selectedPackages = new HashSet<>();

        // Built once and passed to every item binding inflated in onCreateViewHolder, so all rows
        // share the fragment's app info loader.
        bindingComponent = new ComponentImpl(fragment.getAppInfoLoader(), null, 2, null);
    }

    public final HashSet<String> getSelectedPackages() {
        return selectedPackages;
    }

    public final ArrayList<String> getExcludedPackages() {
        return excludedPackages;
    }

    private static final void toggleSelection(AppChooseAdapter appChooseAdapter, String packageName,
            RecyclerView.ViewHolder holder, View view) {
        // An excluded app's click changes nothing and skips the count update as well.
        if (appChooseAdapter.getExcludedPackages().contains(packageName)) {
            return;
        }
        if (appChooseAdapter.getSelectedPackages().contains(packageName)) {
            appChooseAdapter.getSelectedPackages().remove(packageName);
            ((AppViewHolder) holder).getBinding().setChecked(false);
        } else {
            appChooseAdapter.getSelectedPackages().add(packageName);
            ((AppViewHolder) holder).getBinding().setChecked(true);
        }
        // Runs after either branch, so the fragment's count matches the set after each toggle.
        appChooseAdapter.fragment.updateSelectedCount();
    }

    public final void setItems(List<AppNameInfo> list) {
        appItems.clear();
        appItems.addAll(list);
        // A full rebind recomputes every checked state from selectedPackages, so earlier picks
        // stay checked even if rows move.
        notifyDataSetChanged();
    }

    // one extra row for the header
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return appItems.size() + 1;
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
        if (holder instanceof AppViewHolder) {
            // Positions are shifted by the header: position 3 reads appItems index 2.
            final String packageName = appItems.get(position - 1).getPackageName();
            String appName = appItems.get(position - 1).getAppName();
            // The listener captures this row's package and holder; bind installs a fresh listener
            // each time, so a recycled holder never toggles the app it showed before.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                   toggleSelection(AppChooseAdapter.this, packageName, holder, view);
                }
            };
            ((AppViewHolder) holder).bind(packageName, appName, onClickListener, selectedPackages.contains(packageName));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_app_header, viewGroup, false);
            return new ItemViewHolder(view);
        } else if (viewType == 1) {
            ItemAppBinding binding = ItemAppBinding.inflate(inflater, viewGroup, false, bindingComponent);
            return new AppViewHolder(binding);
        } else {
            // getItemViewType only returns 0 or 1, so this branch is reached only if that mapping
            // changes.
            throw new IllegalArgumentException("invalid view type " + viewType);
        }
    }
}

/*
 * Rows come as pairs of limit and used fraction from LimitListFragment's observer. setItems
 * replaces the whole list. limitEnabled is a single flag for every row and reflects the fragment's
 * on/off switch; each holder gets it on bind.
 */
package master.app.screentime.modules.lock.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.AppLimitBigItemBinding;
import app.usage2.AppLimit;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * One row per limit, with the share of today's limit already used. Tapping a row opens the limit
 * in the editor.
 */
final class LimitListAdapter extends RecyclerView.Adapter<LockAppViewHolder> {
    private final LimitListFragment fragment;
    /**
     * setItems copies into this list, so later changes to the caller's list do not reach the rows
     * until setItems runs again.
     */
    private final ArrayList<Pair<AppLimit, Float>> items;
    private boolean limitEnabled;

    public LimitListAdapter(LimitListFragment fragment) {
        this.fragment = fragment;
        items = new ArrayList<>();
    }

    public final void setItems(List<Pair<AppLimit, Float>> list) {
        items.clear();
        items.addAll(list);
        // Rebinds every row; there is no diffing.
        notifyDataSetChanged();
    }

    public final void setLimitEnabled(boolean enabled) {
        limitEnabled = enabled;
        // Every row is rebound, because each one shows the shared flag.
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(LockAppViewHolder holder, int position) {
        // Final so the click lambda keeps the limit shown at bind time, even if the row is rebound
        // later.
        final AppLimit appLimit = items.get(position).getFirst();
        float progress = items.get(position).getSecond();
        holder.bind(view -> fragment.editLimit(appLimit), appLimit, limitEnabled, progress);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public LockAppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToParent is false because RecyclerView adds item views itself.
        AppLimitBigItemBinding binding = AppLimitBigItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new LockAppViewHolder(binding);
    }
}

/*
 * Supplies daily cover pages to a RecyclerView, one for each entry in a ScreenTimeEntry. Each page
 * is bound to that day's category usage. Setting data rebinds every page.
 */
package master.app.screentime.modules.screentime;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.DailyCoverBinding;

import screentime.model.DailyUsage;
import screentime.model.ScreenTimeEntry;

import app.usage.CategoryUsageData;

final class UsageAdapter extends RecyclerView.Adapter<UsageItemViewHolder> {
    private ScreenTimeEntry data;

    public UsageAdapter() {

    }

    public final void setData(ScreenTimeEntry data) {
        this.data = data;
        this.notifyDataSetChanged();

    }

    public int getItemCount() {
        int count = this.data == null ? 0 : this.data.size();

        // The minimum of one page keeps a single empty cover visible before any data arrives.
        return count < 1 ? 1 : count;

    }

    public final ScreenTimeEntry getData() {
        return this.data;

    }

    /**
     * Null data or a null day binds null to the page.
     */
    public void onBindViewHolder(UsageItemViewHolder holder, int position) {
        CategoryUsageData usageData = null;
        DailyUsage dailyUsage;
        if (this.data == null) {
            dailyUsage = null;
        } else {
            dailyUsage = this.data.getDailyUsage(position);

        }

        if (dailyUsage != null) {
            usageData = dailyUsage.getCategoryUsageData();

        }
        holder.bind(usageData);

    }

    public UsageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DailyCoverBinding binding =
                DailyCoverBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new UsageItemViewHolder(binding);

    }
}

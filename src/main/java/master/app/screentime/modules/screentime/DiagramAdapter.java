/*
 * Supplies diagram pages to a RecyclerView, one page per diagram slot of a ScreenTimeEntry. Each
 * page is bound to the category usage of that slot and to the shared weekly flag. Touches on each
 * page's diagram are forwarded to a single listener that the adapter holds. Both setData and
 * setWeekly rebind every page.
 */
package master.app.screentime.modules.screentime;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.ItemWeeklyDiagramBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import screentime.model.DailyUsage;
import screentime.model.ScreenTimeEntry;

import app.usage.CategoryUsageData;

final class DiagramAdapter extends RecyclerView.Adapter<DiagramViewHolder> {
    /**
     * Optional callback that receives the touched index and the value passed with it. It may stay
     * null.
     */
    private Function2<? super Integer, ? super Integer, Unit> touchListener;
    private ScreenTimeEntry data;
    private boolean weekly;

    public DiagramAdapter() {

    }

    public DiagramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemWeeklyDiagramBinding binding = ItemWeeklyDiagramBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // The listener is set once, when the holder is created, so recycled holders keep
        // forwarding to this adapter.
        binding.diagramView.setOnIndexTouchedListener(new Function2<Integer, Integer, Unit>() {
            public void onIndexTouched(int index, int lastIndex) {
                // The listener is read at touch time, so a later setTouchListener also applies to
                // pages that already exist.
                Function2 listener = DiagramAdapter.this.getTouchListener();
                if (listener != null) {
                    listener.invoke(index, lastIndex);
                }

            }

            public Unit invoke(Integer index, Integer value) {
                onIndexTouched(index, value);
                return Unit.INSTANCE;
            }
        });

        return new DiagramViewHolder(binding);

    }

    public final void setTouchListener(Function2<? super Integer, ? super Integer, Unit> touchListener) {
        this.touchListener = touchListener;

    }

    public final void setData(ScreenTimeEntry data) {
        this.data = data;
        this.notifyDataSetChanged();

    }

    public final void setWeekly(boolean weekly) {
        this.weekly = weekly;
        this.notifyDataSetChanged();

    }

    public int getItemCount() {
        int count = this.data == null ? 0 : this.data.getDiagramCount();

        // At least one page is always reported, so with no data or zero diagrams a single empty
        // diagram is still shown.
        return count < 1 ? 1 : count;

    }

    @SuppressWarnings("unchecked")
    public final Function2<Integer, Integer, Unit> getTouchListener() {
        return (Function2<Integer, Integer, Unit>) this.touchListener;

    }

    public final ScreenTimeEntry getData() {
        return this.data;

    }

    /**
     * Missing data, or a null usage at this slot, binds null, and that page shows an empty
     * diagram.
     */
    public void onBindViewHolder(DiagramViewHolder holder, int position) {
        CategoryUsageData usageData = null;
        DailyUsage dailyUsage;
        if (this.data == null) {
            dailyUsage = null;
        } else {
            dailyUsage = this.data.getDiagramUsage(position);

        }

        if (dailyUsage != null) {
            usageData = dailyUsage.getCategoryUsageData();

        }
        holder.bind(usageData, this.weekly);

    }
}

/*
 * Wraps the add-limit row binding of a RecyclerView and returns it through getBinding, leaving the
 * caller to set its variables and listeners.
 */
package master.app.screentime.modules.lock.list;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.ItemAddLimitBinding;

final class LockListHolder extends RecyclerView.ViewHolder {

    private final ItemAddLimitBinding binding;

    public LockListHolder(ItemAddLimitBinding limitItemBinding) {
        super(limitItemBinding.getRoot());
        this.binding = limitItemBinding;
    }

    public final ItemAddLimitBinding getBinding() {
        return this.binding;
    }
}

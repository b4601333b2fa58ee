package master.app.screentime.modules.lock.list;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.LimitItemBinding;

/**
 * Row holder for one limit item; the binding is kept so the adapter can fill it later.
 */
final class LockListHolder extends RecyclerView.ViewHolder {

    private final LimitItemBinding binding;

    public LockListHolder(LimitItemBinding limitItemBinding) {
        super(limitItemBinding.getRoot());
        this.binding = limitItemBinding;
    }

    public final LimitItemBinding getBinding() {
        return this.binding;
    }
}

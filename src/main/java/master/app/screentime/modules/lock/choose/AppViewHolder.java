package master.app.screentime.modules.lock.choose;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.screentime.databinding.ItemAppBinding;

final class AppViewHolder extends RecyclerView.ViewHolder {
    private final ItemAppBinding binding;

    public AppViewHolder(ItemAppBinding itemAppBinding) {
        super(itemAppBinding.getRoot());
        this.binding = itemAppBinding;
    }

    /**
     * Every value is set again on each bind because holders are reused for other apps. executePendingBindings()
     * is called after all four setters.
     */
    public final void bind(String packageName, String appName, View.OnClickListener onClickListener, boolean checked) {
        ItemAppBinding itemAppBinding = this.binding;
        itemAppBinding.setAppName(appName);
        itemAppBinding.setIconPath(packageName);
        itemAppBinding.setOnItemClickListener(onClickListener);
        itemAppBinding.setChecked(checked);
        itemAppBinding.executePendingBindings();
    }

    public final ItemAppBinding getBinding() {
        return this.binding;
    }
}

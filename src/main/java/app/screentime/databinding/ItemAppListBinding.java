/*
 * Wraps a list row for ViewDataBinding; its constructor takes a RecyclerView and a title TextView
 * but passes only bindingComponent, root and localFieldCount to the superclass.
 */
package app.screentime.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAppListBinding extends ViewDataBinding {

    protected ItemAppListBinding(@androidx.annotation.Nullable Object bindingComponent,
            @androidx.annotation.NonNull View root, int localFieldCount, RecyclerView appList,
            TextView title) {
        super(bindingComponent, root, localFieldCount);
    }
}

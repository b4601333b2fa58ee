/*
 * Passes the bound alpha straight to View.setAlpha: 0 is transparent, 1 opaque.
 */
package binding;

import android.view.View;

/**
 * View attributes that the data-binding layouts set through an adapter.
 */
public final class ViewBindingAdapters {
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}

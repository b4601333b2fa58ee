/*
 * Several views can share one ClickCallback and be told apart by the sourceId each ClickHandler
 * was built with.
 */
package callback;

import android.view.View;

/**
 * Click listener of the data-binding layouts: forwards a click to its binding with the id of the
 * view that was clicked.
 */
public final class ClickHandler implements View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ClickHandler(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // Passes the clicked view through unchanged, together with the stored id.
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View callbackArg_0);
    }
}

package master.app.screentime.modules.screentime.widget;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.AppContext;

import kotlin.jvm.functions.Function2;

import screentime.model.WeekPrefs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.Unit;

/**
 * Turns a tap into a day selection, stores it in WeekPrefs, then notifies the listener and the
 * other diagrams.
 */
public final class UsageDiagramPlusWeeklyView$GestureDetectorProvider$GestureListener extends GestureDetector.SimpleOnGestureListener {
    final UsageDiagramPlusWeeklyView view;

    UsageDiagramPlusWeeklyView$GestureDetectorProvider$GestureListener(UsageDiagramPlusWeeklyView view) {
        this.view = view;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (e == null) {
            return false;
        } else {
            // The column width uses integer division of the width: 700 px wide and x = 250 give
            // 250 / 100 = 2.5, which is day 2.
            float index = (float) e.getX() / (float) (this.view.getWidth() / 7);
            UsageDiagramPlusWeeklyView.setTouchX(this.view, (float) e.getX());
            // Read before the update so the listener receives (new index, previous index).
            int lastIndex = WeekPrefs.getWeek();
            WeekPrefs.setWeek(UsageDiagramPlusWeeklyView.resolveTouchIndex(this.view, index));
            this.view.invalidate();
            Function2<Integer, Integer, Unit> listener = this.view.getOnIndexTouchedListener();
            if (listener != null) {
                listener.invoke(WeekPrefs.getWeek(), lastIndex);
            }

            // Tell the other diagrams that the selected day changed
            Context appContext = AppContext.getAppContext();
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(appContext);
            Intent intent = new Intent("action_week_changed");
            // The sender's id lets this view's own receiver skip the broadcast, since this view
            // has already invalidated.
            intent.putExtra("broadcast_view_id", UsageDiagramPlusWeeklyView.viewIdOf(this.view));
            broadcastManager.sendBroadcast(intent);
            return true;
        }
    }
}

package master.app.screentime.modules.screentime.widget;

import android.content.Context;

import androidx.core.view.GestureDetectorCompat;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Builds the view's gesture detector when the lazy is first read. It wires taps to a
 * GestureListener for this view, using the context passed to the view.
 */
final class UsageDiagramPlusWeeklyView$GestureDetectorProvider extends Lambda<GestureDetectorCompat> implements Function0<GestureDetectorCompat> {
    final Context context;
    final UsageDiagramPlusWeeklyView view;

    @Override
    public final GestureDetectorCompat invoke() {
        return new GestureDetectorCompat(this.context, new UsageDiagramPlusWeeklyView$GestureDetectorProvider$GestureListener(this.view));
    }

    UsageDiagramPlusWeeklyView$GestureDetectorProvider(Context context, UsageDiagramPlusWeeklyView view) {
        super(0);
        this.context = context;
        this.view = view;
    }
}

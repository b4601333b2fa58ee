package master.app.screentime.modules.screentime.widget;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Creates a fresh Paint. Each view's lazy calls it once, so all of that view's draw steps share
 * one Paint.
 */
final class UsageDiagramPlusWeeklyView$PaintFactory extends Lambda<Paint> implements Function0<Paint> {
    public static final UsageDiagramPlusWeeklyView$PaintFactory INSTANCE = new UsageDiagramPlusWeeklyView$PaintFactory();

    @Override
    public final Paint invoke() {
        return new Paint();
    }

    UsageDiagramPlusWeeklyView$PaintFactory() {
        super(0);
    }
}

/*
 * Draws one vertical marker line over a chart divided into 7 columns in week mode or 24 columns in
 * day mode. The line sits at the center of the column named by index, and no line is drawn while
 * index is -1. Both setters redraw.
 */
package master.app.screentime.modules.screentime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.info.ViewUtils;

public final class HourLabelView extends View {
    private int index;
    private boolean weekMode;
    private final Paint paint;

    public HourLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 means no marker. The view starts in week mode.
        this.index = -1;
        this.weekMode = true;

        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(-8989070);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ViewUtils.dpToPx(this, 1.0F));

        this.paint = linePaint;

    }

    private float getUnitCount() {
        return this.weekMode ? 7.0F : 24.0F;

    }

    public final int getIndex() {
        return this.index;

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.index >= 0) {
            // Example: a width of 700 in week mode gives columns of 100, so index 2 draws at x =
            // 250.
            float unitWidth = (float) this.getWidth() / this.getUnitCount();
            float x = (float) this.index * unitWidth + unitWidth / 2.0F;
            if (canvas != null) {
                canvas.drawLine(x, 0.0F, x, (float) this.getHeight(), this.paint);
            }

        }

    }

    public final void setIndex(int index) {
        // Only values from -1 through 23 are accepted, in either mode. Any other value is ignored
        // and the current marker stays.
        if (index >= -1 && index <= 23) {
            this.index = index;
            this.invalidate();
        }

    }

    public final void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        this.invalidate();

    }
}

/*
 * Draws a horizontal progress bar as a single rounded-cap stroke. The view's measured width is the
 * progress fraction of 65% of the width offered in the first measure pass, and its height is the
 * stroke width. The stroke colour is read from dark mode once, when the paint is first created.
 * setProgress clamps the value, then triggers both a re-measure and a redraw.
 */
package master.app.screentime.modules.screentime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.info.TimeUtilsKt;
import app.info.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ProgressView extends View {
    /**
     * Fraction in 0.04..1 once it has passed through setProgress. Before that it is 0, which
     * measures to zero width.
     */
    private float progress;

    private int maxWidth;

    private boolean sizeMeasured;

    final private Lazy paint = LazyKt.lazy(new Function0<Paint>() {
        public Paint invoke() {
            Paint paint = new Paint();
            paint.setColor(ProgressView.this.getForegroundColor());
            paint.setAntiAlias(true);
            paint.setStrokeWidth((float) ViewUtils.dpToPx(ProgressView.this, 5.0F));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);

            return paint;

        }
    });

    private Paint getPaint() {
        return (Paint) this.paint.getValue();

    }

    public final float getProgress() {
        return this.progress;

    }

    private int getForegroundColor() {
        return TimeUtilsKt.isDarkMode() ? -12961220 : -3026474;

    }

    public ProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float centerY = (float) this.getHeight() / 2.0F;
        // The line is inset by half the stroke plus one pixel, so the round caps stay inside the
        // view.
        final float inset = (float) 1 + (float) ViewUtils.dpToPx(this, 5.0F) / 2.0F;

        if (canvas != null) {
            canvas.drawLine(inset, centerY, (float) this.getWidth() - inset, centerY, this.getPaint());

        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int strokeWidth = ViewUtils.dpToPx(this, 5.0F);
        // The full bar width is taken once from the first measure pass; the view spans the progress share of it
        if (!this.sizeMeasured) {
            this.sizeMeasured = true;
            // Example: a first offered width of 400 gives a maxWidth of 260, and a progress of 0.5
            // then measures 130 pixels wide.
            this.maxWidth = (int) ((float) MeasureSpec.getSize(widthMeasureSpec) * 0.65F);
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec((int) ((float) this.maxWidth * this.progress),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(strokeWidth, MeasureSpec.EXACTLY));

    }

    public final void setProgress(float progress) {
        float fixedProgress = progress;

        // The lower bound keeps a visible stub. With a maxWidth of 260, any value below 0.04
        // (including zero or negative values) still measures about 10 pixels.
        if (progress < 0.04F) {
            fixedProgress = 0.04F;

        } else {
            if (progress > 1.0F) {
                fixedProgress = 1.0F;

            }
        }

        this.progress = fixedProgress;
        // The width is derived from progress in onMeasure, so the view is measured again.
        this.requestLayout();
        this.invalidate();

    }
}

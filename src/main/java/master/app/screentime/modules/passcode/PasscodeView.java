/*
 * Draws a four-slot passcode indicator: each slot is a circle, solid when its index is below
 * dotCount and outlined otherwise. Sizes and the shared Paint are created lazily on first use,
 * since dp conversion needs the view. onMeasure and onDraw use the same radius and margin values,
 * so the last circle ends exactly at the measured width. Callers only call setDotCount, which
 * triggers a redraw.
 */
package master.app.screentime.modules.passcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.info.TimeUtilsKt;
import app.info.ViewUtils;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

/**
 * A lock view implemented as a series of circles, either hollow or solid depending on the entry state
 */
public final class PasscodeView extends View {
    /**
     * Number of filled slots. It is not clamped: values of 4 or more fill every circle, and zero
     * or negative values leave all four hollow.
     */
    private int dotCount;

    /**
     * Used as the circle's diameter: drawing halves it, so each circle spans 20dp.
     */
    final private Lazy circleRadius = LazyKt.lazy(new Function0<Integer>() {
        public Integer invoke() {
            return ViewUtils.dpToPx(PasscodeView.this, 20.0F);
        }
    });

    final private Lazy circleMargin = LazyKt.lazy(new Function0<Integer>() {
        public Integer invoke() {
            return ViewUtils.dpToPx(PasscodeView.this, 23.0F);
        }
    });

    final private Lazy strokeWidth = LazyKt.lazy(new Function0<Integer>() {
        public Integer invoke() {
            return ViewUtils.dpToPx(PasscodeView.this, 1.0F);
        }
    });

    /**
     * A single Paint is shared by all circles, and onDraw changes its style for each one.
     */
    final private Lazy paint = LazyKt.lazy(new Function0<Paint>() {
        public final Paint invoke() {
            Paint circlePaint = new Paint();
            circlePaint.setColor(PasscodeView.this.getCircleColor());
            circlePaint.setAntiAlias(true);
            return circlePaint;
        }
    });

    private int getCircleColor() {
        // The colour is read only once, when the paint is first created, so a later theme switch
        // does not recolour the circles.
        return TimeUtilsKt.isDarkMode() ? Color.WHITE : Color.BLACK;

    }

    private int getCircleMargin() {
        return (Integer) this.circleMargin.getValue();

    }

    private int getCircleRadius() {
        return (Integer) this.circleRadius.getValue();

    }

    private Paint getPaint() {
        return (Paint) this.paint.getValue();

    }

    private int getStrokeWidth() {
        return (Integer) this.strokeWidth.getValue();

    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int getDotCount() {
        return this.dotCount;

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator iterator = RangesKt.until(0, 4).iterator();

        while (iterator.hasNext()) {
            int i = ((IntIterator) iterator).nextInt();
            // The circles are spaced margin plus diameter apart. In dp: i = 1 gives 43 + 10 = 53,
            // and i = 3 gives 139, whose right edge at 149 matches the measured width.
            float centerX = (float) (this.getCircleMargin() + this.getCircleRadius()) * i + (float) this.getCircleRadius() / 2.0F;
            float centerY = (float) this.getCircleRadius() / 2.0F;
            float radius = (float) this.getCircleRadius() / 2.0F;
            if (i < this.getDotCount()) {
                this.getPaint().setStyle(Paint.Style.FILL);
            } else {
                this.getPaint().setStrokeWidth((float) this.getStrokeWidth());
                this.getPaint().setStyle(Paint.Style.STROKE);
                // The radius shrinks by half the stroke, so a hollow ring stays inside the same
                // 20dp box as a filled circle.
                radius -= this.getPaint().getStrokeWidth() / 2.0F;
            }

            if (canvas != null) {
                canvas.drawCircle(centerX, centerY, radius, this.getPaint());
            }
        }

    }

    /**
     * The width is four diameters plus three gaps (4·20 + 3·23 = 149dp), and the height is one
     * diameter. Both measure specs are ignored.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(
                this.getCircleRadius() * 4 + this.getCircleMargin() * 3, this.getCircleRadius());

    }

    /**
     * Redraws right away. No layout is requested, since the size does not depend on the count.
     */
    public final void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        this.invalidate();

    }
}

/*
 * Draws the vertical scale labels of a usage chart. It writes the top value in hours at the top,
 * half of it at 0.4 of the height, and "0" at 0.8 of the height. It can also draw an "avg" label
 * at the height of the average usage. The scale's hour count comes from the category or app usage
 * data, through StatsUtils.calculateSlots. The average is drawn first, and it records its vertical
 * span so that any hour label overlapping it is skipped.
 */
package master.app.screentime.modules.screentime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.info.StatsUtils;
import app.info.TimeUtilsKt;
import app.info.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import app.usage.AppUsageData;
import app.usage.CategoryUsageData;

public final class HourRulerView extends View {
    /**
     * Hours at the top of the scale. It starts at 6 and is recomputed whenever either data source
     * is set.
     */
    private int hourCount;
    private final Lazy textPaint;
    private boolean weekMode;
    private final Rect textBounds;
    /**
     * Vertical span of the drawn "avg" label, or -1 when no average was drawn during this pass.
     */
    private float avgTop;
    private float avgBottom;

    private AppUsageData appUsageData;

    private CategoryUsageData categoryUsageData;

    private void drawAverage(Canvas canvas) {
        // The -1 markers are reset first, so no average, or one below the threshold, hides no hour
        // labels.
        avgTop = -1.0F;
        avgBottom = -1.0F;
        float padding = ViewUtils.dpToPx(this, 5.0F);
        this.getTextPaint().setColor(this.isWeekMode() ? -10107802 : -7434606);
        // Category data takes precedence. App data is used only when the category average is null.
        Integer averageMillis = this.categoryUsageData == null ? null : this.categoryUsageData.getAverageMillis();

        int average;
        if (averageMillis == null) {
            if (this.appUsageData == null) {
                return;

            }

            AppUsageData appUsageData = this.appUsageData;
            averageMillis = appUsageData == null ? null : appUsageData.getAverageMillis();
            if (averageMillis == null) {
                return;

            }

            average = averageMillis;

        } else {
            average = averageMillis;

        }

        // Averages below 300,000 ms (five minutes) get no label.
        if (average < 300000) {
            return;

        }

        // The zero line is at 0.8 of the height and the top at 0. Example: a height of 200, 6
        // hours and an average of 3 h (10,800,000 ms) give 160 × 0.5 = 80.
        float avgY = (float) this.getHeight() * 0.8F * (1.0F - (float) average / ((float) this.hourCount * 3600.0F * 1000.0F));

        this.getTextPaint().getTextBounds("avg", 0, 3, this.textBounds);
        // Text is centered on avgY by offsetting the baseline with the bounds. The span is stored
        // in the same baseline-based form that drawHourLabels computes, so the two can be compared
        // directly.
        avgTop = avgY - (float) this.textBounds.top - (this.textBounds.bottom - this.textBounds.top) / 2;
        avgBottom = avgY - (float) this.textBounds.top + (this.textBounds.bottom - this.textBounds.top) / 2;
        canvas.drawText("avg", padding - (float) this.textBounds.left, avgY - (float) this.textBounds.top - (this.textBounds.bottom - this.textBounds.top) / 2, this.getTextPaint());

    }

    /**
     * Every label is left-aligned at a 5dp padding and vertically centered on its line. Each label
     * is checked against the average span before it is drawn.
     */
    private void drawHourLabels(Canvas canvas) {
        float padding = ViewUtils.dpToPx(this, 5.0F);
        this.getTextPaint().setColor(TimeUtilsKt.isDarkMode() ? -10855842 : -3881787);

        String hourText = this.hourCount + "h";

        this.getTextPaint().getTextBounds(hourText, 0, hourText.length(), this.textBounds);

        float top = (float) (-this.textBounds.top) - (this.textBounds.bottom - this.textBounds.top) / 2;
        float bottom = (float) (-this.textBounds.top) + (this.textBounds.bottom - this.textBounds.top) / 2;

        if (!this.overlapsAverage(top, bottom)) {
            canvas.drawText(hourText, padding - (float) this.textBounds.left, (float) (-this.textBounds.top) - (this.textBounds.bottom - this.textBounds.top) / 2, this.getTextPaint());

        }

        // This is integer division, so an odd count rounds down: 5 hours labels the middle "2h".
        String halfText = this.hourCount / 2 + "h";

        this.getTextPaint().getTextBounds(halfText, 0, halfText.length(), this.textBounds);
        top = (float) this.getHeight() * 0.4F - (float) this.textBounds.top - (this.textBounds.bottom - this.textBounds.top) / 2;
        bottom = (float) this.getHeight() * 0.4F - (float) this.textBounds.top + (this.textBounds.bottom - this.textBounds.top) / 2;
        if (!this.overlapsAverage(top, bottom)) {
            canvas.drawText(halfText, padding - (float) this.textBounds.left, (float) this.getHeight() * 0.4F - (float) this.textBounds.top - (this.textBounds.bottom - this.textBounds.top) / 2, this.getTextPaint());

        }

        this.getTextPaint().getTextBounds("0", 0, 1, this.textBounds);
        top = (float) this.getHeight() * 0.8F - (float) this.textBounds.top - (this.textBounds.bottom - this.textBounds.top) / 2;
        bottom = (float) this.getHeight() * 0.8F - (float) this.textBounds.top + (this.textBounds.bottom - this.textBounds.top) / 2;
        if (!this.overlapsAverage(top, bottom)) {
            canvas.drawText("0", padding - (float) this.textBounds.left, (float) this.getHeight() * 0.8F - (float) this.textBounds.top - (this.textBounds.bottom - this.textBounds.top) / 2, this.getTextPaint());

        }
    }

    // Whether a label spanning start..end would collide with the drawn "avg" label
    private boolean overlapsAverage(float start, float end) {
        // The spans overlap when neither lies fully above or below the other, with touching edges
        // counted as overlap. Example: a label spanning 70..90 against an average at 80..100 is
        // skipped.
        return !(avgTop == -1.0F || avgBottom == -1.0F) && !(start > avgBottom) && !(end < avgTop);
    }

    private void refreshHourCount() {
        this.hourCount = StatsUtils.calculateSlots(this.categoryUsageData, this.appUsageData);
        // A zero slot count falls back to 2 hours, which keeps the label from reading "0h" and
        // keeps the average computation from dividing by zero.
        if (this.hourCount == 0) {
            this.hourCount = 2;

        }

        this.invalidate();

    }

    private TextPaint getTextPaint() {
        return (TextPaint) this.textPaint.getValue();

    }

    public final boolean isWeekMode() {
        return this.weekMode;

    }

    public HourRulerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        final float textSize = 14.0F;

        this.hourCount = 6;
        this.textPaint = LazyKt.lazy(new Function0<TextPaint>() {
            public TextPaint invoke() {
                TextPaint labelPaint = new TextPaint();
                labelPaint.setTextSize(ViewUtils.dpToPx(HourRulerView.this, textSize));
                labelPaint.setAntiAlias(true);
                return labelPaint;

            }
        });

        this.textBounds = new Rect();

        this.avgTop = -1.0F;
        this.avgBottom = -1.0F;

    }

    public final AppUsageData getAppUsageData() {
        return this.appUsageData;

    }

    public final CategoryUsageData getCategoryUsageData() {
        return this.categoryUsageData;

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;

        }

        // This order matters, because drawHourLabels reads the avgTop and avgBottom values that
        // drawAverage has just set.
        this.drawAverage(canvas);
        this.drawHourLabels(canvas);
    }

    public final void setAppUsageData(AppUsageData appUsageData) {
        this.appUsageData = appUsageData;
        this.refreshHourCount();

    }

    public final void setCategoryUsageData(CategoryUsageData categoryUsageData) {
        this.categoryUsageData = categoryUsageData;
        this.refreshHourCount();

    }

    public final void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        this.invalidate();

    }
}

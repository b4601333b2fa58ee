/*
 * Draws a usage bar chart with either seven day columns or 24 hour columns, plain bars from
 * AppUsageData and stacked segments from CategoryUsageData. Setting data or the mode only stores
 * the value and calls invalidate, so each draw pass works out all geometry again from the current
 * width and height. One Paint is shared by the drawing helpers, and each helper resets it first so
 * no helper depends on settings another left behind. Touch handling is split in two: onTouchEvent
 * records ACTION_DOWN and posts a delayed press, and handleTouch turns a horizontal drag into
 * column selection and reports the selected index, or -1, to the listener. The measured height is
 * always the offered width divided by 2.8.
 */
package master.app.screentime.modules.screentime.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import app.usage.AppUsageData;
import app.usage.CategoryUsageData;

import app.info.ViewUtils;

public final class UsageDiagramView extends View {
    /**
     * Paint shared by grid, bar and hatching drawing, built once on first use through
     * PaintFactory.
     */
    private final Lazy paintLazy;
    /**
     * Segment colors for stacked bars, used in order with the bottom segment first; colorIndex in
     * drawStackedBar indexes this four-entry array.
     */
    private final Integer[] barColors;
    private final Lazy textPaintLazy;
    /**
     * True shows seven day columns with day labels; false shows 24 hour columns with hatching and
     * hour labels.
     */
    private boolean weekMode;
    /**
     * Reused rectangle that each bar draw refills with the current bar's bounds.
     */
    private final RectF barRect;
    /**
     * Reused output of getTextBounds, read when placing each label.
     */
    private final Rect textBounds;
    private final Lazy lineWidthLazy;
    /**
     * Multiplier applied to the bar top in drawBar and drawStackedBar; it starts at 1.
     */
    private float scale;
    private final String[] hourLabels;
    private final String[] dayLabels;
    /**
     * Column drawn in the highlight color; -1 means none, since no column index is negative.
     */
    private int selectedIndex;
    /**
     * Position of the ACTION_DOWN that handleTouch saw, compared with later moves to tell
     * horizontal from vertical motion.
     */
    private float startX;
    private float startY;
    /**
     * Set once a drag is judged horizontal or the delayed press fires; while it is set, each
     * ACTION_MOVE updates the selection.
     */
    private boolean scrolling;
    /**
     * Difference between handleTouch's down x and the x that onTouchEvent recorded, subtracted
     * from move positions so both event streams map to the same column.
     */
    private float dragOffset;
    /**
     * Set by onTouchEvent on ACTION_DOWN and cleared on up, cancel or an early vertical move;
     * handleTouch ignores events while it is false.
     */
    private boolean touchActive;
    /**
     * X and time of the down that onTouchEvent saw, used by the delayed press and by the 60 ms
     * vertical-move check.
     */
    private float pressX;
    private long pressTime;
    /**
     * Posted 60 ms after ACTION_DOWN; when it runs it starts scrolling and selects the column
     * under pressX.
     */
    private final Runnable longPressRunnable;
    private AppUsageData appUsageData;
    private CategoryUsageData categoryUsageData;
    /**
     * Receives selectedIndex after each selection change and after each event handleTouch
     * processes.
     */
    private Function1<? super Integer, Unit> indexListener;

    public UsageDiagramView(final Context context, final AttributeSet attributeSet) {
        super(
                context,
                attributeSet
        );
        setLayerType(
                LAYER_TYPE_SOFTWARE,
                null
        );
        this.paintLazy = LazyKt.lazy(
                PaintFactory.INSTANCE
        );
        this.barColors = new Integer[]{
                0xFF3478F6,
                0xFF77C5F5,
                0xFFF09A37,
                0xFFC7C7CB
        };
        // Label paint, built on first use so its text size can come from ViewUtils.dpToPx applied
        // to 14 on this view.
        this.textPaintLazy = LazyKt.lazy(
                new Function0<TextPaint>() {
                    @Override
                    public final TextPaint invoke() {
                        final TextPaint textPaint = new TextPaint();
                        textPaint.setColor(
                                0xFFC7C7CB
                        );
                        textPaint.setAntiAlias(
                                true
                        );
                        textPaint.setTextSize(
                                ViewUtils.dpToPx(
                                        UsageDiagramView.this,
                                        14.0f
                                )
                        );
                        return textPaint;
                    }
                }
        );
        this.weekMode = true;
        this.barRect = new RectF();
        this.textBounds = new Rect();
        // Grid stroke width from ViewUtils.dpToPx applied to 1, computed once on first use.
        this.lineWidthLazy = LazyKt.lazy(
                new Function0<Integer>() {
                    @Override
                    public final Integer invoke() {
                        return ViewUtils.dpToPx(
                                UsageDiagramView.this,
                                1.0f
                        );
                    }
                }
        );
        this.scale = 1.0f;
        this.hourLabels = new String[]{"00", "06", "12", "18"};
        this.dayLabels = new String[]{"S", "M", "T", "W", "T", "F", "S"};
        this.selectedIndex = -1;
        // The same Runnable instance is posted and later removed, which lets removeCallbacks find
        // the pending press.
        this.longPressRunnable = () -> onDelayedPress(
                this
        );
    }

    private final Paint getPaint() {
        return (Paint) this.paintLazy.getValue();
    }

    private final TextPaint getTextPaint() {
        return (TextPaint) this.textPaintLazy.getValue();
    }

    private final boolean getWeekMode() {
        return this.weekMode;
    }

    private final int getLineWidth() {
        return ((Number) this.lineWidthLazy.getValue()).intValue();
    }

    /**
     * Number of columns; it bounds the valid index range in hasDataAt and the outward search in
     * nearestValidIndex.
     */
    private final int getCurrentUnitCount() {
        return getWeekMode() ? 7 : 24;
    }

    public final void setAppUsageData(AppUsageData appUsageData) {
        this.appUsageData = appUsageData;
        invalidate();
    }

    public final void setCategoryUsageData(CategoryUsageData categoryUsageData) {
        this.categoryUsageData = categoryUsageData;
        invalidate();
    }

    public final AppUsageData getAppUsageData() {
        return this.appUsageData;
    }

    public final CategoryUsageData getCategoryUsageData() {
        return this.categoryUsageData;
    }

    /**
     * Changes the column count for both drawing and touch mapping; selectedIndex is left as it
     * was.
     */
    public final void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        invalidate();
    }

    public final void setOnIndexTouchedListener(Function1<? super Integer, Unit> listener) {
        this.indexListener = listener;
    }

    public final Function1<Integer, Unit> getOnIndexTouchedListener() {
        return (Function1<Integer, Unit>) this.indexListener;
    }

    /**
     * Draws a solid baseline and dashed verticals at both edges. It then draws columnCount
     * dividers at width/columnCount * k for k = 1..columnCount inclusive. With width 700 and
     * columnCount = 7, dividers fall every 100 px from 100 to 700.
     */
    private final void drawGrid(Canvas canvas, int columnCount) {
        // Reset drops whatever a previous helper left on the shared paint, including the dash
        // effect this method adds below.
        getPaint().reset();
        getPaint().setAntiAlias(
                true
        );
        getPaint().setColor(
                0xFFE5E5E9
        );
        getPaint().setStrokeWidth(
                (float) getLineWidth()
        );
        getPaint().setStyle(
                Paint.Style.STROKE
        );
        // The baseline sits half a stroke above the bottom edge so the whole stroke stays inside
        // the view.
        canvas.drawLine(
                0.0f,
                (float) (getHeight() - getLineWidth() / 2),
                (float) getWidth(),
                (float) (getHeight() - getLineWidth() / 2),
                getPaint()
        );
        getPaint().setColor(
                0xFFC7C7CB
        );
        float dash = ViewUtils.dpToPx(
                this,
                5.0f
        );
        // Dash and gap are each the dpToPx result for 5; the effect stays on the paint for every
        // remaining line in this method, the column dividers included.
        getPaint().setPathEffect(
                new DashPathEffect(
                        ArraysKt.toFloatArray(
                                new Float[]{dash, dash}
                        ),
                        0.0f
                )
        );
        // The edge lines are inset by half a stroke so each one stays fully within the view.
        canvas.drawLine(
                getLineWidth() / 2.0f,
                0.0f,
                getLineWidth() / 2.0f,
                (float) getHeight(),
                getPaint()
        );
        canvas.drawLine(
                (float) getWidth() - ((float) getLineWidth() / 2.0f),
                0.0f,
                (float) getWidth() - ((float) getLineWidth() / 2.0f),
                (float) getHeight(),
                getPaint()
        );
        Iterator columns = new IntRange(
                1,
                columnCount
        ).iterator();
        float columnWidth = (
                1.0f * (float) getWidth()
        ) / (float) columnCount;
        while (columns.hasNext()) {
            float x = columnWidth * ((float) ((IntIterator) columns).nextInt());
            canvas.drawLine(
                    x,
                    0.0f,
                    x,
                    (float) getHeight(),
                    getPaint()
            );
        }
    }

    /**
     * Draws one rounded bar for column index, sized by its share of the total.
     */
    private final void drawBar(Canvas canvas, int index) {
        // Nothing is drawn without app data or when its total is zero, which also keeps the
        // division below from dividing by zero.
        AppUsageData appUsageData = this.appUsageData;
        if (appUsageData == null) {
            return;
        }
        boolean noTotal = appUsageData.getTotal() == 0;
        if (noTotal) {
            return;
        }
        getPaint().reset();
        getPaint().setAntiAlias(
                true
        );
        getPaint().setColor(
                0xFF3478F6
        );
        getPaint().setStyle(
                Paint.Style.FILL
        );
        // Bar width is a fixed fraction of the view width, chosen by the mode.
        float barWidth = ((float) getWidth()) * (
                getWeekMode() ? 0.07122093f : 0.028985508f
        );
        float columnWidth = ((float) getWidth()) / (float) (getWeekMode() ? 7 : 24);
        // Centers the bar in its column: with width 700 in week mode the column width is 100, so
        // index 2 centers at 250.
        float left = columnWidth * ((float) index) + (columnWidth / 2.0f) - (barWidth / 2.0f);
        float right = left + barWidth;
        float barAreaHeight = ((float) getHeight()) * 0.84f;
        // Bar height is the column's share of the total times 84% of the view height times scale.
        // With height 250, hourly 30 of total 100 and scale 1 it is 210 * 0.3 = 63, so top is 187.
        // getHourly needs an entry for every index drawn.
        float top = ((float) getHeight()) - (
                (1.0f * barAreaHeight) * this.scale * (
                        (1.0f * (float) appUsageData.getHourly()[index]) / (float) appUsageData.getTotal()
                )
        );
        // The bottom is set below the view's bottom edge, so the lower rounded corners fall
        // outside the view and only the top corners show rounded.
        this.barRect.set(
                left,
                top,
                right,
                ((float) getHeight()) + ViewUtils.dpToPx(
                        this,
                        3.0f
                )
        );
        float radius = ViewUtils.dpToPx(
                this,
                2.0f
        );
        // The selected column takes the highlight color in place of the default bar color.
        getPaint().setColor(
                index == this.selectedIndex ? 0xFF76D672 : 0xFF3478F6
        );
        canvas.drawRoundRect(
                this.barRect,
                radius,
                radius,
                getPaint()
        );
    }

    /**
     * Draws one column of CategoryUsageData: the rounded bar bounds are worked out as in drawBar,
     * then each segment paints only its own horizontal slice of that bar.
     */
    private final void drawStackedBar(Canvas canvas, int index) {
        CategoryUsageData categoryUsageData = this.categoryUsageData;
        if (categoryUsageData == null) {
            return;
        }
        getPaint().reset();
        getPaint().setAntiAlias(
                true
        );
        getPaint().setColor(
                0xFF3478F6
        );
        getPaint().setStyle(
                Paint.Style.FILL
        );
        float barWidth = ((float) getWidth()) * (
                getWeekMode() ? 0.07122093f : 0.028985508f
        );
        float columnWidth = ((float) getWidth()) / (float) (getWeekMode() ? 7 : 24);
        float left = columnWidth * ((float) index) + (columnWidth / 2.0f) - (barWidth / 2.0f);
        float right = left + barWidth;
        float barAreaHeight = ((float) getHeight()) * 0.84f;
        // The top comes from the hourly share times scale, while the segment slices below are each
        // segment/total of barAreaHeight with no scale.
        float top = ((float) getHeight()) - (
                (1.0f * barAreaHeight) * this.scale * (
                        (1.0f * (float) categoryUsageData.getHourly()[index]) / (float) categoryUsageData.getTotal()
                )
        );
        this.barRect.set(
                left,
                top,
                right,
                ((float) getHeight()) + ViewUtils.dpToPx(
                        this,
                        3.0f
                )
        );
        float radius = ViewUtils.dpToPx(
                this,
                2.0f
        );
        // Segments stack upward starting from the view's bottom edge.
        float segmentBottom = (float) getHeight();
        // A null segment array for this column means nothing is drawn for it.
        int[] segments = categoryUsageData.getSegments()[index];
        if (segments == null) {
            return;
        }
        int colorIndex = 0;
        // Each segment is drawn by clipping the full rounded bar to its own slice, stacking upwards.
        for (int segment : segments) {
            int nextColorIndex = colorIndex + 1;
            // Each clip sits inside its own save and restore so it doesn't narrow the next
            // segment's drawing.
            canvas.save();
            // With total 100, barAreaHeight 210 on a 250-high view, segments 20 then 10 give
            // slices from 250 to 208 and from 208 to 187.
            float segmentTop = segmentBottom - ((
                    (1.0f * (float) segment) / (float) categoryUsageData.getTotal()
            ) * barAreaHeight);
            canvas.clipRect(
                    left,
                    segmentTop,
                    right,
                    segmentBottom
            );
            // A selected column paints every segment in the highlight color; otherwise the
            // segment's position picks its color from barColors.
            getPaint().setColor(
                    index == this.selectedIndex ? 0xFF76D672 : this.barColors[colorIndex].intValue()
            );
            canvas.drawRoundRect(
                    this.barRect,
                    radius,
                    radius,
                    getPaint()
            );
            canvas.restore();
            colorIndex = nextColorIndex;
            segmentBottom = segmentTop;
        }
    }

    /**
     * Places one day letter at the left of each of seven equal columns.
     */
    private final void drawDayLabels(Canvas canvas) {
        float columnWidth = (1.0f * (float) getWidth()) / 7;
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, the same order as
        // dayLabels shifted by one.
        int labelShift = 7 - Calendar.getInstance().get(
                Calendar.DAY_OF_WEEK
        );
        // Labels are rotated so that the last column is today.
        for (int column : RangesKt.until(
                0,
                7
        )) {
            // Equals (column + DAY_OF_WEEK) % 7. On a Wednesday (4), column 0 shows index 4 (Thursday)
            // and column 6 shows index 3 (Wednesday).
            int dayIndex = (column + 7 - labelShift) % 7;
            String label = this.dayLabels[dayIndex];
            getTextPaint().getTextBounds(
                    label,
                    0,
                    label.length(),
                    this.textBounds
            );
            // X is the column start plus the dpToPx result for 6, minus textBounds.left. Y
            // subtracts textBounds.top, which is negative for glyphs above the baseline, so the
            // text's top sits the dpToPx result for 3 below the view top.
            canvas.drawText(
                    label,
                    (
                            (columnWidth * ((float) column)) + ViewUtils.dpToPx(
                                    this,
                                    6.0f
                            )
                    ) - ((float) this.textBounds.left),
                    (
                            ViewUtils.dpToPx(
                                    this,
                                    3.0f
                            ) - ((float) this.textBounds.top)
                    ),
                    getTextPaint()
            );
        }
    }

    /**
     * Places the four hour labels at the start of each quarter of the width, lining up with the
     * four-column grid drawn in day mode.
     */
    private final void drawHourLabels(Canvas canvas) {
        float quarterWidth = ((float) getWidth()) / (float) this.hourLabels.length;
        int position = 0;
        for (int labelIndex : RangesKt.until(
                0,
                this.hourLabels.length
        )) {
            String label = this.hourLabels[labelIndex];
            getTextPaint().getTextBounds(
                    label,
                    0,
                    label.length(),
                    this.textBounds
            );
            canvas.drawText(
                    label,
                    (
                            (quarterWidth * ((float) position)) + ViewUtils.dpToPx(
                                    this,
                                    6.0f
                            )
                    ) - ((float) this.textBounds.left),
                    (
                            ViewUtils.dpToPx(
                                    this,
                                    3.0f
                            ) - ((float) this.textBounds.top)
                    ),
                    getTextPaint()
            );
            // Position moves in step with labelIndex, so label k starts at k quarters of the
            // width.
            position++;
        }
    }

    /**
     * Covers two vertical strips with diagonal hatching: the left one up to 0.305 of the width and
     * the right one from 0.94 of the width to the edge.
     */
    private final void drawHatching(Canvas canvas) {
        getPaint().reset();
        getPaint().setAntiAlias(
                true
        );
        getPaint().setColor(
                0xFFE7E7EB
        );
        // Each strip's clip sits inside its own save and restore. The restore also undoes the
        // rotation from drawHatchLines, so the second strip and all later drawing start from an
        // unrotated canvas.
        canvas.save();
        canvas.clipRect(
                0.0f,
                0.0f,
                ((float) getWidth()) * 0.305f,
                (float) getHeight()
        );
        drawHatchLines(canvas);
        canvas.restore();
        canvas.save();
        canvas.clipRect(
                ((float) getWidth()) * 0.94f,
                0.0f,
                (float) getWidth(),
                (float) getHeight()
        );
        drawHatchLines(canvas);
        canvas.restore();
    }

    // Draws diagonal stripes across the current clip.
    private final void drawHatchLines(Canvas canvas) {
        // The rotation stays on the canvas until the caller restores it.
        canvas.rotate(
                -45.0f
        );
        int spacing = ViewUtils.dpToPx(
                this,
                3.0f
        );
        // Lines start at minus the height and are three heights long, so before rotation they
        // reach well past the view and the rotated stripes still cross the clip; the spacing is
        // the dpToPx result for 3.
        float lineX = -((float) getHeight());
        while (lineX < ((float) getWidth())) {
            canvas.drawLine(
                    lineX,
                    0.0f,
                    lineX,
                    3 * ((float) getHeight()),
                    getPaint()
            );
            float step = (float) spacing;
            lineX += step;
        }
    }

    /**
     * Column width is computed in integer arithmetic before dividing x: width 700 in week mode
     * gives 100, so x 250 maps to 2.5, then to column 2 or the nearest column with data.
     */
    private final void selectIndex(float x) {
        this.selectedIndex = nearestValidIndex(
                x / (
                        getWidth() / (getWeekMode() ? 7 : 24)
                )
        );
        invalidate();
        // The listener gets the new index after the redraw has been requested.
        Function1<? super Integer, Unit> listener = this.indexListener;
        if (listener != null) {
            listener.invoke(
                    Integer.valueOf(
                            this.selectedIndex
                    )
            );
        }
    }

    // Takes the column that position falls in and, if it has no data, searches outwards for the
    // closest one that has.
    private final int nearestValidIndex(float position) {
        // Math.floor keeps negative positions negative, so -0.5 gives -1, which falls outside the
        // range instead of landing in column 0.
        int index = (int) Math.floor(
                position
        );
        if (hasDataAt(
                index
        )) {
            return index;
        }
        // At each distance the lower column is checked before the higher, so with data at 3 and 7
        // but not at 4 to 6, position 5.2 returns 3. If nothing is found within the column count,
        // the floored index is returned as it is, even when it lies outside the range.
        int offset = 1;
        while (offset < getCurrentUnitCount()) {
            if (hasDataAt(
                    index - offset
            )) {
                return index - offset;
            }
            if (hasDataAt(
                    index + offset
            )) {
                return index + offset;
            }
            offset++;
        }
        return index;
    }

    private final boolean hasDataAt(int index) {
        // Indices outside 0 to count minus 1 never count as having data, which limits the outward
        // search.
        boolean outOfRange = index < 0 || index > getCurrentUnitCount() - 1;
        if (outOfRange) {
            return false;
        }
        // Category data is checked first; app data is used only when no category data is set.
        CategoryUsageData categoryUsageData = this.categoryUsageData;
        if (categoryUsageData != null) {
            Integer usage = categoryUsageData == null ? null : Integer.valueOf(categoryUsageData.getHourly()[index]);
            return (usage != null ? usage.intValue() : 0) > 0;
        }
        AppUsageData appUsageData = this.appUsageData;
        if (appUsageData != null) {
            Intrinsics.checkNotNull(
                    appUsageData
            );
            return appUsageData.getHourly()[index] > 0;
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        // The base class draws first, so the chart is painted over any background.
        super.draw(
                canvas
        );
        if (canvas == null) {
            return;
        }
        // Grid, hatching and labels are drawn before any bars so the bars cover them.
        if (getWeekMode()) {
            drawGrid(
                    canvas,
                    7
            );
            drawDayLabels(
                    canvas
            );
        } else {
            drawHatching(
                    canvas
            );
            drawGrid(
                    canvas,
                    4
            );
            drawHourLabels(
                    canvas
            );
        }
        if (this.categoryUsageData != null) {
            if (getWeekMode()) {
                // Columns 0 to 6 in week mode and 0 to 23 in day mode match getCurrentUnitCount;
                // the hourly and segment arrays need that many entries.
                Iterator columns = new IntRange(
                        0,
                        6
                ).iterator();
                while (columns.hasNext()) {
                    drawStackedBar(
                            canvas,
                            ((IntIterator) columns).nextInt()
                    );
                }
            } else {
                Iterator columns = new IntRange(
                        0,
                        23
                ).iterator();
                while (columns.hasNext()) {
                    drawStackedBar(
                            canvas,
                            ((IntIterator) columns).nextInt()
                    );
                }
            }
        }
        // When both data sets are present, app bars are drawn after the stacked category bars and
        // so cover them.
        if (this.appUsageData != null) {
            if (getWeekMode()) {
                Iterator columns = new IntRange(
                        0,
                        6
                ).iterator();
                while (columns.hasNext()) {
                    drawBar(
                            canvas,
                            ((IntIterator) columns).nextInt()
                    );
                }
            } else {
                Iterator columns = new IntRange(
                        0,
                        23
                ).iterator();
                while (columns.hasNext()) {
                    drawBar(
                            canvas,
                            ((IntIterator) columns).nextInt()
                    );
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled here: it records the press and posts the delayed press.
        // Every event is still passed to View.onTouchEvent, which provides the return value.
        boolean isDown = event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN;
        if (isDown) {
            this.touchActive = true;
            this.pressX = event.getX();
            this.pressTime = SystemClock.elapsedRealtime();
            // The start point is zeroed here; handleTouch sets it from the down it receives.
            this.startX = 0.0f;
            this.startY = 0.0f;
            getHandler().postDelayed(
                    this.longPressRunnable,
                    60L
            );
        }
        return super.onTouchEvent(
                event
        );
    }

    // Handles forwarded touch events: a horizontal drag selects bars, an early vertical move cancels the selection.
    public final void handleTouch(MotionEvent event) {
        // Does nothing until onTouchEvent has seen a down and set touchActive.
        if (!this.touchActive) {
            return;
        }
        // Up and cancel both end the gesture: the pending press is removed, the highlight cleared
        // and both flags reset.
        boolean isUp = event != null && event.getActionMasked() == MotionEvent.ACTION_UP;
        if (isUp) {
            getHandler().removeCallbacks(
                    this.longPressRunnable
            );
            this.selectedIndex = -1;
            invalidate();
            this.scrolling = false;
            this.touchActive = false;
        } else {
            boolean isCancel = event != null && event.getActionMasked() == MotionEvent.ACTION_CANCEL;
            if (isCancel) {
                getHandler().removeCallbacks(
                        this.longPressRunnable
                );
                this.selectedIndex = -1;
                invalidate();
                this.scrolling = false;
                this.touchActive = false;
            }
        }
        // After an up or cancel neither branch below matches, so only the listener call runs and
        // it reports -1.
        Integer action = event == null ? null : Integer.valueOf(event.getActionMasked());
        if (action != null && action.intValue() == MotionEvent.ACTION_DOWN) {
            // Records how far this down's x is from the one onTouchEvent saw, so later moves can
            // be mapped back to the same column.
            this.dragOffset = event.getX() - this.pressX;
            this.startY = event.getY();
            this.startX = event.getX();
        } else if (action != null && action.intValue() == MotionEvent.ACTION_MOVE) {
            // Direction is judged on each move until scrolling starts. A mostly vertical move
            // within 60 ms of the press removes the pending press and ends touch handling, and a
            // mostly horizontal move starts scrolling. A vertical move after 60 ms, or equal
            // distances, changes nothing, and the next move is judged again.
            if (!this.scrolling) {
                float dy = Math.abs(
                        event.getY() - this.startY
                );
                float dx = Math.abs(
                        event.getX() - this.startX
                );
                long elapsed = SystemClock.elapsedRealtime() - this.pressTime;
                if (dy > dx && elapsed < 60L) {
                    getHandler().removeCallbacks(
                            this.longPressRunnable
                    );
                    this.touchActive = false;
                } else if (dx > dy) {
                    this.scrolling = true;
                }
            }
            if (this.scrolling) {
                // The x is corrected by dragOffset before it is mapped to a column.
                selectIndex(
                        event.getX() - this.dragOffset
                );
            }
        }
        // The listener gets the current index after every event processed here, on top of the call
        // inside selectIndex.
        Function1<? super Integer, Unit> function1 = this.indexListener;
        if (function1 != null) {
            function1.invoke(
                    Integer.valueOf(
                            this.selectedIndex
                    )
            );
        }
    }

    /**
     * Runs 60 ms after a down unless it is removed first. It marks the gesture as scrolling so
     * later moves keep updating the selection, then selects the column under the press.
     */
    private static final void onDelayedPress(UsageDiagramView view) {
        Intrinsics.checkNotNullParameter(
                view,
                "this$0"
        );
        view.scrolling = true;
        view.selectIndex(
                view.pressX
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the offered width in both modes and ignores the height spec; the height is width /
        // 2.8 truncated, so width 700 gives 250.
        int size = View.MeasureSpec.getSize(
                widthMeasureSpec
        );
        setMeasuredDimension(
                size,
                (int) (
                        ((float) size) / 2.8f
                )
        );
    }

}

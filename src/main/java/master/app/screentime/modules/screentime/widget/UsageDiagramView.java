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

/**
 * Bar diagram of usage over seven day columns or 24 hour columns, drawn from AppUsageData or
 * CategoryUsageData. Touch input selects a column and reports its index to the listener.
 */
public final class UsageDiagramView extends View {
    private final Lazy paint$delegate;
    private final Integer[] barColors;
    private final Lazy textPaint$delegate;
    private boolean weekMode;
    private final RectF barRect;
    private final Rect textBounds;
    private final Lazy lineWidth$delegate;
    private float scale;
    private final String[] hourLabels;
    private final String[] dayLabels;
    private int selectedIndex;
    private float startX;
    private float startY;
    private boolean scrolling;
    private float dragOffset;
    private boolean touchActive;
    private float pressX;
    private long pressTime;
    private final Runnable longPressRunnable;
    private AppUsageData appUsageData;
    private CategoryUsageData categoryUsageData;
    private Function1<? super Integer, Unit> indexListener;

    public UsageDiagramView(final Context context, final AttributeSet attributeSet) {
        super(
                context,
                attributeSet
        );
        // Rendering of this view is forced onto a software layer.
        setLayerType(
                LAYER_TYPE_SOFTWARE,
                null
        );
        this.paint$delegate = LazyKt.lazy(
                PaintFactory.INSTANCE
        );
        // Indexed by segment position in drawStackedBar. The first segment of a column takes the
        // first color, and so on.
        this.barColors = new Integer[]{
                0xFF3478F6,
                0xFF77C5F5,
                0xFFF09A37,
                0xFFC7C7CB
        };
        this.textPaint$delegate = LazyKt.lazy(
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
        this.lineWidth$delegate = LazyKt.lazy(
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
        // Bar height multiplier. At 1.0, a column holding the whole total reaches 84% of the view
        // height.
        this.scale = 1.0f;
        this.hourLabels = new String[]{"00", "06", "12", "18"};
        // Sunday-first, matching Calendar.DAY_OF_WEEK minus one, which drawDayLabels relies on.
        this.dayLabels = new String[]{"S", "M", "T", "W", "T", "F", "S"};
        // -1 means no column is selected. Bars only turn green when this matches their index.
        this.selectedIndex = -1;
        UsageDiagramView usageDiagramView = this;
        // Posted 60 ms after ACTION_DOWN in onTouchEvent. handleTouch removes it on up, cancel or
        // an early vertical move.
        this.longPressRunnable = () -> onDelayedPress(
                usageDiagramView
        );
    }

    private final Paint getPaint() {
        return (Paint) this.paint$delegate.getValue();
    }

    private final TextPaint getTextPaint() {
        return (TextPaint) this.textPaint$delegate.getValue();
    }

    private final boolean getWeekMode() {
        return this.weekMode;
    }

    private final int getLineWidth() {
        return ((Number) this.lineWidth$delegate.getValue()).intValue();
    }

    /**
     * Must agree with the column counts used in draw, drawBar and selectIndex.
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

    public final void setWeekMode(boolean z) {
        this.weekMode = z;
        invalidate();
    }

    public final void setOnIndexTouchedListener(Function1<? super Integer, Unit> function1) {
        this.indexListener = function1;
    }

    public final Function1<Integer, Unit> getOnIndexTouchedListener() {
        return (Function1<Integer, Unit>) this.indexListener;
    }

    /**
     * Draws a solid baseline and dashed verticals at both edges. It then draws i dividers at
     * width/i * k for k = 1..i inclusive. With width 700 and i = 7, dividers fall every 100 px
     * from 100 to 700.
     */
    private final void drawGrid(Canvas canvas, int i) {
        // The Paint is shared, so it is reset first; otherwise a dash effect left from earlier
        // would dash the baseline.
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
        // Strokes are centered on the line, so the baseline is raised by half the line width to
        // keep the whole stroke inside the view.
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
        float dpToPx = ViewUtils.dpToPx(
                this,
                5.0f
        );
        // 5 dp dashes with 5 dp gaps. The effect stays on the shared Paint until the next reset.
        getPaint().setPathEffect(
                new DashPathEffect(
                        ArraysKt.toFloatArray(
                                new Float[]{dpToPx, dpToPx}
                        ),
                        0.0f
                )
        );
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
        Iterator it = new IntRange(
                1,
                i
        ).iterator();
        float width = (
                1.0f * (float) getWidth()
        ) / (float) i;
        while (it.hasNext()) {
            float f = width * ((float) ((IntIterator) it).nextInt());
            canvas.drawLine(
                    f,
                    0.0f,
                    f,
                    (float) getHeight(),
                    getPaint()
            );
        }
    }

    /**
     * Draws one rounded bar for column i, sized by its share of the total.
     */
    private final void drawBar(Canvas canvas, int i) {
        AppUsageData appUsageData = this.appUsageData;
        if (appUsageData == null) {
            return;
        }
        // A zero total draws nothing, which also keeps the division below from dividing by zero.
        boolean z = appUsageData.getTotal() == 0;
        if (z) {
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
        // Bar width is a fixed fraction of the view width, centered in its column. At width 700, a
        // week bar is about 49.9 px in a 100 px column. A day bar is about 20.3 px in a 29.2 px
        // column.
        float width = ((float) getWidth()) * (
                getWeekMode() ? 0.07122093f : 0.028985508f
        );
        float width2 = ((float) getWidth()) / (float) (getWeekMode() ? 7 : 24);
        float f = width2 * ((float) i) + (width2 / 2.0f) - (width / 2.0f);
        float f2 = f + width;
        float height = ((float) getHeight()) * 0.84f;
        // Top edge = height minus 84% of height × scale × value/total. With height 250, value 30
        // and total 120: 250 − 210 × 0.25 = 197.5.
        float height2 = ((float) getHeight()) - (
                (1.0f * height) * this.scale * (
                        (1.0f * (float) appUsageData.getHourly()[i]) / (float) appUsageData.getTotal()
                )
        );
        // The bottom edge lies 3 dp below the view, so the lower rounded corners fall outside it
        // and only the top corners show as rounded.
        this.barRect.set(
                f,
                height2,
                f2,
                ((float) getHeight()) + ViewUtils.dpToPx(
                        this,
                        3.0f
                )
        );
        float dpToPx = ViewUtils.dpToPx(
                this,
                2.0f
        );
        getPaint().setColor(
                i == this.selectedIndex ? 0xFF76D672 : 0xFF3478F6
        );
        canvas.drawRoundRect(
                this.barRect,
                dpToPx,
                dpToPx,
                getPaint()
        );
    }

    /**
     * Same bar geometry as drawBar, but filled in colored slices taken from the column's segments.
     */
    private final void drawStackedBar(Canvas canvas, int i) {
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
        float width = ((float) getWidth()) * (
                getWeekMode() ? 0.07122093f : 0.028985508f
        );
        float width2 = ((float) getWidth()) / (float) (getWeekMode() ? 7 : 24);
        float f = width2 * ((float) i) + (width2 / 2.0f) - (width / 2.0f);
        float f2 = f + width;
        float height = ((float) getHeight()) * 0.84f;
        float height2 = ((float) getHeight()) - (
                (1.0f * height) * this.scale * (
                        (1.0f * (float) categoryUsageData.getHourly()[i]) / (float) categoryUsageData.getTotal()
                )
        );
        this.barRect.set(
                f,
                height2,
                f2,
                ((float) getHeight()) + ViewUtils.dpToPx(
                        this,
                        3.0f
                )
        );
        float dpToPx = ViewUtils.dpToPx(
                this,
                2.0f
        );
        float height3 = (float) getHeight();
        int[] iArr = categoryUsageData.getSegments()[i];
        // A column without a segment array draws nothing, not even the plain bar.
        if (iArr == null) {
            return;
        }
        int i2 = 0;
        // Each segment is drawn by clipping the full rounded bar to its own slice, stacking upwards.
        for (int i3 : iArr) {
            int i4 = i2 + 1;
            canvas.save();
            // Each slice spans its value/total share of 84% of the height, above the previous
            // slice. With height 250, total 100 and segments [40, 20], the slices span 250→166 and
            // 166→124. Only the part inside barRect is painted.
            float total = height3 - ((
                    (1.0f * (float) i3) / (float) categoryUsageData.getTotal()
            ) * height);
            canvas.clipRect(
                    f,
                    total,
                    f2,
                    height3
            );
            // A selected column is green in every slice, hiding the segment colors.
            getPaint().setColor(
                    i == this.selectedIndex ? 0xFF76D672 : this.barColors[i2].intValue()
            );
            canvas.drawRoundRect(
                    this.barRect,
                    dpToPx,
                    dpToPx,
                    getPaint()
            );
            // clipRect can only narrow the clip, so each slice must restore before the next one is
            // clipped.
            canvas.restore();
            i2 = i4;
            height3 = total;
        }
    }

    /**
     * Labels are placed 6 dp right of each column start and 3 dp below the top. Subtracting the
     * text bounds' left and top offsets aligns the glyph ink, not the baseline, to those points.
     */
    private final void drawDayLabels(Canvas canvas) {
        float width = (1.0f * (float) getWidth()) / 7;
        int i = 7 - Calendar.getInstance().get(
                7
        );
        // Labels are rotated so that the last column is today.
        for (int i2 : RangesKt.until(
                0,
                7
        )) {
            // Equals (i2 + DAY_OF_WEEK) % 7. On a Wednesday (4), column 0 shows index 4 (Thursday)
            // and column 6 shows index 3 (Wednesday).
            int i3 = (i2 + 7 - i) % 7;
            String str2 = this.dayLabels[i3];
            getTextPaint().getTextBounds(
                    str2,
                    0,
                    str2.length(),
                    this.textBounds
            );
            canvas.drawText(
                    str2,
                    (
                            (width * ((float) i2)) + ViewUtils.dpToPx(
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
     * Four labels, one at the start of each quarter of the width. Each quarter spans six hour
     * columns.
     */
    private final void drawHourLabels(Canvas canvas) {
        float width = ((float) getWidth()) / (float) this.hourLabels.length;
        int i = 0;
        for (int i2 : RangesKt.until(
                0,
                this.hourLabels.length
        )) {
            String str2 = this.hourLabels[i2];
            getTextPaint().getTextBounds(
                    str2,
                    0,
                    str2.length(),
                    this.textBounds
            );
            canvas.drawText(
                    str2,
                    (
                            (width * ((float) i)) + ViewUtils.dpToPx(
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
            i++;
        }
    }

    /**
     * Hatches the leftmost 30.5% and the rightmost 6% of the width. After reset the stroke width
     * is 0, which draws hairlines.
     */
    private final void drawHatching(Canvas canvas) {
        getPaint().reset();
        getPaint().setAntiAlias(
                true
        );
        getPaint().setColor(
                0xFFE7E7EB
        );
        // The save/restore pair also undoes the rotation applied inside drawHatchLines.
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
        // The rotation is left in place, so the caller must restore the canvas.
        canvas.rotate(
                -45.0f
        );
        int dpToPx = ViewUtils.dpToPx(
                this,
                3.0f
        );
        float height = -((float) getHeight());
        while (height < ((float) getWidth())) {
            canvas.drawLine(
                    height,
                    0.0f,
                    height,
                    3 * ((float) getHeight()),
                    getPaint()
            );
            float f = (float) dpToPx;
            height += f;
        }
    }

    /**
     * Maps a touch x to a column, selects the closest column with data, redraws and notifies the
     * listener. The column width here comes from integer division: 700 / 24 gives 29.
     */
    private final void selectIndex(float f) {
        this.selectedIndex = nearestValidIndex(
                f / (
                        getWidth() / (getWeekMode() ? 7 : 24)
                )
        );
        invalidate();
        Function1<? super Integer, Unit> function1 = this.indexListener;
        if (function1 != null) {
            function1.invoke(
                    Integer.valueOf(
                            this.selectedIndex
                    )
            );
        }
    }

    // Takes the column that f falls in and, if it has no data, searches outwards for the closest
    // one that has.
    private final int nearestValidIndex(float f) {
        int roundToInt = (int) Math.floor(
                f
        );
        if (hasDataAt(
                roundToInt
        )) {
            return roundToInt;
        }
        int i = 1;
        while (i < getCurrentUnitCount()) {
            if (hasDataAt(
                    roundToInt - i
            )) {
                return roundToInt - i;
            }
            if (hasDataAt(
                    roundToInt + i
            )) {
                return roundToInt + i;
            }
            i++;
        }
        return roundToInt;
    }

    private final boolean hasDataAt(int i) {
        // Indices outside 0..unitCount-1 never count as having data.
        boolean hasDataAt = i < 0 || i > getCurrentUnitCount() - 1;
        if (hasDataAt) {
            return false;
        }
        // When both data sets are present, category data decides.
        CategoryUsageData categoryUsageData = this.categoryUsageData;
        if (categoryUsageData != null) {
            Integer num = categoryUsageData == null ? null : Integer.valueOf(categoryUsageData.getHourly()[i]);
            return (num != null ? num.intValue() : 0) > 0;
        }
        AppUsageData appUsageData = this.appUsageData;
        if (appUsageData != null) {
            Intrinsics.checkNotNull(
                    appUsageData
            );
            return appUsageData.getHourly()[i] > 0;
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(
                canvas
        );
        if (canvas == null) {
            return;
        }
        // In day mode the hatching is drawn before the grid, so grid lines lie over it.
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
                Iterator it = new IntRange(
                        0,
                        6
                ).iterator();
                while (it.hasNext()) {
                    drawStackedBar(
                            canvas,
                            ((IntIterator) it).nextInt()
                    );
                }
            } else {
                Iterator it2 = new IntRange(
                        0,
                        23
                ).iterator();
                while (it2.hasNext()) {
                    drawStackedBar(
                            canvas,
                            ((IntIterator) it2).nextInt()
                    );
                }
            }
        }
        // App bars are drawn after category bars, so they cover them when both are set.
        if (this.appUsageData != null) {
            if (getWeekMode()) {
                Iterator it3 = new IntRange(
                        0,
                        6
                ).iterator();
                while (it3.hasNext()) {
                    drawBar(
                            canvas,
                            ((IntIterator) it3).nextInt()
                    );
                }
            } else {
                Iterator it4 = new IntRange(
                        0,
                        23
                ).iterator();
                while (it4.hasNext()) {
                    drawBar(
                            canvas,
                            ((IntIterator) it4).nextInt()
                    );
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN. It records the press and schedules the delayed selection. Other
        // actions only take effect through handleTouch, which must be fed the same events.
        boolean z = motionEvent != null && motionEvent.getActionMasked() == 0;
        if (z) {
            this.touchActive = true;
            this.pressX = motionEvent.getX();
            this.pressTime = SystemClock.elapsedRealtime();
            this.startX = 0.0f;
            this.startY = 0.0f;
            getHandler().postDelayed(
                    this.longPressRunnable,
                    60L
            );
        }
        return super.onTouchEvent(
                motionEvent
        );
    }

    // Handles forwarded touch events: a horizontal drag selects bars, an early vertical move cancels the selection.
    public final void handleTouch(MotionEvent motionEvent) {
        if (!this.touchActive) {
            return;
        }
        // Action 1 is ACTION_UP and action 3 is ACTION_CANCEL. Both clear the selection and end
        // the gesture.
        boolean z = motionEvent != null && motionEvent.getActionMasked() == 1;
        if (z) {
            getHandler().removeCallbacks(
                    this.longPressRunnable
            );
            this.selectedIndex = -1;
            invalidate();
            this.scrolling = false;
            this.touchActive = false;
        } else {
            boolean z3 = motionEvent != null && motionEvent.getActionMasked() == 3;
            if (z3) {
                getHandler().removeCallbacks(
                        this.longPressRunnable
                );
                this.selectedIndex = -1;
                invalidate();
                this.scrolling = false;
                this.touchActive = false;
            }
        }
        Integer valueOf = motionEvent == null ? null : Integer.valueOf(motionEvent.getActionMasked());
        // The offset keeps later selection positions relative to the press point recorded in
        // onTouchEvent.
        if (valueOf != null && valueOf.intValue() == 0) {
            this.dragOffset = motionEvent.getX() - this.pressX;
            this.startY = motionEvent.getY();
            this.startX = motionEvent.getX();
        } else if (valueOf != null && valueOf.intValue() == 2) {
            if (!this.scrolling) {
                float abs = Math.abs(
                        motionEvent.getY() - this.startY
                );
                float abs2 = Math.abs(
                        motionEvent.getX() - this.startX
                );
                long elapsedRealtime = SystemClock.elapsedRealtime() - this.pressTime;
                // A mostly vertical move within 60 ms of the press cancels the pending selection
                // and ignores the rest of the gesture. A mostly horizontal move starts drag
                // selection.
                if (abs > abs2 && elapsedRealtime < 60L) {
                    getHandler().removeCallbacks(
                            this.longPressRunnable
                    );
                    this.touchActive = false;
                } else if (abs2 > abs) {
                    this.scrolling = true;
                }
            }
            if (this.scrolling) {
                selectIndex(
                        motionEvent.getX() - this.dragOffset
                );
            }
        }
        // Runs for every forwarded event, so the listener receives -1 after up or cancel.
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
     * Runs when the press is held 60 ms. It turns on drag selection and selects the column under
     * the press point.
     */
    private static final void onDelayedPress(UsageDiagramView usageDiagramView) {
        Intrinsics.checkNotNullParameter(
                usageDiagramView,
                "this$0"
        );
        usageDiagramView.scrolling = true;
        usageDiagramView.selectIndex(
                usageDiagramView.pressX
        );
    }

    @Override
    protected void onMeasure(int i, int i2) {
        int size = View.MeasureSpec.getSize(
                i
        );
        // Height follows width at a ratio of 1 to 2.8; a width of 700 gives a height of 250. The
        // height spec is ignored.
        setMeasuredDimension(
                size,
                (int) (
                        ((float) size) / 2.8f
                )
        );
    }

}

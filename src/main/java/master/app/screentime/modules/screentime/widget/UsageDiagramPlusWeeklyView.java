/*
 * Draws a seven-column weekly bar chart of usage for either a category or a single app, with a
 * grid, day letters, an optional dashed limit line and a tap-to-select day. Setting either data
 * object recomputes the hour ceiling that scales every bar and the limit line. The selected day
 * lives in WeekPrefs, shared with other diagrams: a tap resolves the nearest day with usage,
 * stores it there, notifies the local listener and sends a local broadcast tagged with this view's
 * id. Each attached view listens for that broadcast and for weekly mode changes, and redraws
 * unless the broadcast came from itself.
 */
package master.app.screentime.modules.screentime.widget;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import app.AppContext;
import app.info.Logger;
import app.info.TimeUtilsKt;
import app.info.ViewUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.UUID;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import app.usage.AppUsageData;
import app.usage.CategoryUsageData;
import screentime.model.WeekPrefs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;

/**
 * When both data objects are set, the app data decides the hour ceiling and the limit line, while
 * the category data decides hasUsageAt and the label highlight.
 */
public final class UsageDiagramPlusWeeklyView extends View {
    private CategoryUsageData categoryUsageData;
    private AppUsageData appUsageData;
    /**
     * Upper bound of the vertical axis in hours; even once computed from data, and 2 until a
     * setter runs. Bar heights and the limit line are fractions of this value times
     * HOUR_IN_MILLIS.
     */
    private int displayedMaxHour;
    private final RectF barRect;
    private final Rect textBounds;
    /**
     * Multiplier applied to whole-bar heights only; the stacked segments do not use it. Set to 1
     * in the constructor.
     */
    private float barScale;
    /**
     * X coordinate of the last tap, written through setTouchX by the gesture listener; -1 means no
     * tap yet.
     */
    private float touchX;
    /**
     * Random per-instance id attached to outgoing week-change broadcasts so the receiver can drop
     * the ones this view sent.
     */
    private final String viewId;
    private final Lazy gestureDetectorLazy;
    /**
     * Called after a tap with the newly selected day index first and the previously selected one
     * second.
     */
    private Function2<? super Integer, ? super Integer, Unit> onIndexTouchedListener;
    /**
     * When true, every category bar is drawn as stacked segments and the selected day gets no
     * label highlight; it also switches the limit line colour.
     */
    private boolean weeklyMode;

    private final class WeekChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if (action != null) {
                boolean weekly = false;
                // Switches on the string hash first and confirms with equals, so an action that
                // only shares a hash falls through without effect.
                switch (action.hashCode()) {
                    case -304961326:
                        if (action.equals("action_week_changed")) {
                            // Broadcasts sent by this view itself are ignored
                            if (Intrinsics.areEqual(intent != null ? intent.getStringExtra("broadcast_view_id") : null, UsageDiagramPlusWeeklyView.this.viewId)) {
                                Logger.logTagged("usage_diagram", "view id same. ignore.");
                                return;
                            }

                            // Another view changed the shared selected day; redrawing picks up the
                            // new WeekPrefs value for bar stacking and label colour.
                            UsageDiagramPlusWeeklyView.this.invalidate();
                        }
                        break;
                    case 583884061:
                        if (action.equals("action_weekly_view_mode_changed")) {
                            // A missing extra reads as false, which turns weekly mode off.
                            weekly = intent.getBooleanExtra("param_weekly_view_mode_changed", false);
                            UsageDiagramPlusWeeklyView.this.setWeeklyMode(weekly);
                        }
                }
            }

        }
    }

    /**
     * Reads the app total if app data is set, else the category total widened to long, else zero.
     * Example: 5 hours is 18,000,000 ms; divided by 7,200,000 that is 2 with a remainder, so 3
     * two-hour blocks give a ceiling of 6. Exactly 4 hours gives 4, and no data gives 0.
     */
    private final void updateDisplayedMaxHour() {
        int categoryTotal = this.categoryUsageData != null ? this.categoryUsageData.getTotalUsage() : 0;
        long maxTotalUsage = this.appUsageData != null ? this.appUsageData.getTotalUsage() : (long) categoryTotal;
        // Total usage in hours, rounded up to an even number
        this.displayedMaxHour = (int) (maxTotalUsage / (long) 7200000 + (maxTotalUsage % (long) 7200000 != 0L ? 1 : 0));
        this.displayedMaxHour *= 2;
    }

    /**
     * Dashed horizontal line at the usage limit, scaled into the bar area (top 80% of the height)
     * against the hour ceiling. The app limit overrides the category limit when both are set;
     * limits at or below 300,000 ms, or the -1 default with no data, draw nothing. Example: height
     * 200 gives an area of 160; with a 6-hour ceiling and a 3-hour limit, y = 160 - 160 × 0.5 =
     * 80.
     */
    private final void drawLimitLine(Canvas canvas) {
        Paint paint = getPaint();
        paint.reset();
        paint.setColor(!this.isWeeklyMode() ? -7434606 : -10107802);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ViewUtils.dpToPx(AppContext.getAppContext(), 1.5F));
        paint.setPathEffect(new DashPathEffect(ArraysKt.toFloatArray(new Float[]{(float) ViewUtils.dpToPx(this, 3.0F), (float) ViewUtils.dpToPx(this, 5.0F)}), 0.0F));
        float barAreaHeight = (float) this.getHeight() * 0.8F;
        int limit = -1;
        if (this.categoryUsageData != null) {
            limit = this.categoryUsageData.getLimit();
        }
        if (this.appUsageData != null) {
            limit = this.appUsageData.getLimit();
        }
        if (limit > 300000) {
            float y = barAreaHeight - 1.0f * barAreaHeight * limit / (displayedMaxHour * DateUtils.HOUR_IN_MILLIS);
            canvas.drawLine(0.0F, y, (float) this.getWidth(), y, this.getPaint());
        }
    }

    private final void drawAppBar(Canvas canvas, int dayIndex) {
        // Returns without drawing when app data is absent or its weekly total is zero.
        if (appUsageData == null) {
            return;
        }
        if (appUsageData.getTotalUsage() == 0) {
            return;
        }
        getPaint().reset();
        Paint barPaint = getPaint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(-13338378);
        barPaint.setStyle(Paint.Style.FILL);
        // The bar is a fixed fraction of the view width, centred in its seventh-width column.
        // Example: width 700 gives column 100 and a bar of about 49.9, so day 2 starts near 200 +
        // 50 - 24.9 = 225.1.
        float barWidth = (float) this.getWidth() * 0.07122093F;
        float columnWidth = (float) this.getWidth() / 7.0F;
        float left = columnWidth * (float) dayIndex + columnWidth / (float) 2 - barWidth / (float) 2;
        float bottom = (float) this.getHeight() * 0.8F;
        float top = bottom - bottom * 1.0F * barScale * ((float) appUsageData.getUsageByDay()[dayIndex] * 1.0F
                / (float) (displayedMaxHour * DateUtils.HOUR_IN_MILLIS));
        // The rect extends 3 dp below the baseline while the clip stops at the baseline, so the
        // rounded bottom corners are cut off and only the top corners show rounded.
        this.barRect.set(left, top, left + barWidth, bottom + (float) ViewUtils.dpToPx(this, 3.0F));
        float radius = (float) ViewUtils.dpToPx(this, 2.0F);
        // This colour replaces the one set above and is the colour actually drawn.
        getPaint().setColor(-8927755);
        canvas.save();
        canvas.clipRect(0.0F, 0.0F, (float) this.getWidth(), bottom);
        canvas.drawRoundRect(this.barRect, radius, radius, this.getPaint());
        canvas.restore();
    }

    /**
     * Draws the category bar for one day, either as one flat bar or as stacked per-entry segments,
     * using the same geometry as the app bar.
     */
    private final void drawCategoryBar(Canvas canvas, int dayIndex) {
        if (categoryUsageData == null) {
            return;
        }
        getPaint().reset();
        Paint barPaint = getPaint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(-13338378);
        barPaint.setStyle(Paint.Style.FILL);
        float barWidth = (float) this.getWidth() * 0.07122093F;
        float columnWidth = (float) this.getWidth() / 7.0F;
        float left = columnWidth * (float) dayIndex + columnWidth / (float) 2 - barWidth / (float) 2;
        float right = left + barWidth;
        float bottom = (float) this.getHeight() * 0.8F;
        float top = bottom - bottom * 1.0F * barScale * ((float) categoryUsageData.getUsageByDay()[dayIndex]
                * 1.0F / (float) (displayedMaxHour * DateUtils.HOUR_IN_MILLIS));
        this.barRect.set(left, top, right, bottom + (float) ViewUtils.dpToPx(this, 3.0F));
        float radius = (float) ViewUtils.dpToPx(this, 2.0F);
        // Outside weekly mode only the selected day is stacked; every other day is one bar in the
        // last palette colour, clipped to top..bottom so its base is square.
        if (WeekPrefs.getWeekday() != dayIndex && !weeklyMode) {
            canvas.save();
            barPaint.setColor(getColorArray()[3]);
            canvas.clipRect(left, top, right, bottom);
            canvas.drawRoundRect(this.barRect, radius, radius, this.getPaint());
            canvas.restore();
        } else {
            // Stack one coloured segment per entry of the day
            int[] perAppUsage = categoryUsageData.getUsageByDayAndApp()[dayIndex];
            if (perAppUsage != null) {
                float segmentBottom = bottom;
                int colorIndex = 0;

                // Segments stack upward from the baseline, each clipped out of the same rounded
                // rect, so only the topmost segment shows the rounded corners; palette colours are
                // taken in order, one per entry.
                for (int usage : perAppUsage) {
                    canvas.save();
                    // Example: with a 6-hour ceiling and a bottom of 160, a 1.5-hour entry is 0.25
                    // × 160 = 40 px tall.
                    float segmentTop = segmentBottom
                            - (usage * 1.0f / (float) (displayedMaxHour * DateUtils.HOUR_IN_MILLIS)) * bottom;
                    canvas.clipRect(left, segmentTop, right, segmentBottom);
                    barPaint.setColor(getColorArray()[colorIndex]);
                    canvas.drawRoundRect(this.barRect, radius, radius, barPaint);
                    canvas.restore();
                    // The next segment starts where this one ended.
                    segmentBottom = segmentTop;
                    colorIndex++;
                }
            }
        }

    }

    /**
     * Draws four horizontal lines, one at the top of each fifth of the height, then dashed
     * vertical lines at the edges of the day columns.
     */
    private final void drawGrid(Canvas canvas) {
        // Rows 0 to 4 put lines at y = 0, h/5 and so on up to 4h/5; none is drawn at the bottom
        // edge. Example: height 200 gives 0, 40, 80, 120 and 160.
        Paint paint = getPaint();
        paint.reset();
        paint.setColor(getGridColor());
        paint.setStrokeWidth(gridStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        float columnWidth = (float) this.getWidth() / 7.0F;
        float rowHeight = (float) this.getHeight() / 5.0F;

        Iterator rows = RangesKt.until(0, 5).iterator();

        while (rows.hasNext()) {
            int row = ((IntIterator) rows).nextInt();
            float y = rowHeight * (float) row;
            canvas.drawLine((float) 0, y, (float) this.getWidth(), y, this.getPaint());
        }

        // The dash effect is set only after the horizontal lines, so those stay solid and only the
        // column edges are dashed.
        float dash = (float) ViewUtils.dpToPx(this, 2.0F);
        this.getPaint().setPathEffect(new DashPathEffect(ArraysKt.toFloatArray(new Float[]{dash, dash}), 0.0F));
        Iterator columns = RangesKt.until(0, 8).iterator();

        while (columns.hasNext()) {
            int column = ((IntIterator) columns).nextInt();
            float startX;
            float endX;
            // The line after the last column is drawn at width - 1, inside the view
            if (column != 7) {
                endX = columnWidth * (float) column;
                startX = endX;
            } else {
                startX = (float) (this.getWidth() - 1);
                endX = (float) (this.getWidth() - 1);
            }
            canvas.drawLine(startX, (float) 0, endX, (float) this.getHeight(), this.getPaint());
        }

    }

    /**
     * Places each letter centred in its column with its glyph bottom 4 dp above the view bottom,
     * in the strip below the bar area. The selected weekday is highlighted only with category data
     * and outside weekly mode.
     */
    private final void drawDayLabels(Canvas canvas) {
        float columnWidth = (float) this.getWidth() * 1.0F / 7;
        Iterator days = RangesKt.until(0, 7).iterator();

        while (days.hasNext()) {
            int day = ((IntIterator) days).nextInt();
            this.getTextPaint().setColor(this.getCategoryUsageData() != null && WeekPrefs.getWeekday() == day && !this.isWeeklyMode() ? -7631986 : this.getHourColor());
            String label = dayLabels[day];
            this.getTextPaint().getTextBounds(label, 0, label.length(), this.textBounds);
            float textY = (float) this.getHeight() - ViewUtils.dpToPx(this, 4.0F) - (float) this.textBounds.bottom;
            // Subtracting bounds.left corrects for the glyph's offset from its drawing origin; the
            // half width uses integer division.
            float textX = (float) day * columnWidth + columnWidth / (float) 2 - (float) ((this.textBounds.right - this.textBounds.left) / 2)
                    - (float) this.textBounds.left;
            canvas.drawText(label, textX, textY, this.getTextPaint());
        }

    }

    // Returns the touched day, or the nearest day with usage
    private final int nearestIndex(float index) {
        // Truncation toward zero maps a fractional column such as 2.7 to day 2.
        int touchedIndex = (int) index;
        Log.d("gesture", index + "  index: " + touchedIndex);
        if (this.hasUsageAt(touchedIndex)) {
            return touchedIndex;
        } else {
            // Searches outward, checking the earlier day before the later one at each distance, so
            // ties go to the earlier day. Example: tapping day 3 with no usage there but usage on
            // days 2 and 4 returns 2; with usage only on day 5 it returns 5 at distance 2.
            for (int offset = 1; offset < dayCount; ++offset) {
                int before = touchedIndex - offset;
                if (this.hasUsageAt(before)) {
                    return before;
                }

                int after = touchedIndex + offset;
                if (this.hasUsageAt(after)) {
                    return after;
                }
            }

            // When no day has usage, the truncated index is returned unchanged.
            return touchedIndex;
        }
    }

    /**
     * Indexes outside 0..6 count as no usage. Category data is consulted when present, otherwise
     * app data; with neither the result is false.
     */
    private final boolean hasUsageAt(int index) {
        if (index >= 0 && index <= dayCount - 1) {
            if (this.categoryUsageData != null) {
                Integer usage = null;
                if (this.categoryUsageData != null) {
                    int[] usageByDay = this.categoryUsageData.getUsageByDay();
                    if (usageByDay != null) {
                        usage = usageByDay[index];
                    }
                }

                return usage == null ? false : usage > 0;
            } else {
                return this.appUsageData != null ? this.appUsageData.getUsageByDay()[index] > 0 : false;
            }
        } else {
            return false;
        }
    }

    // Accessors used by the gesture listener
    public static final int resolveTouchIndex(UsageDiagramPlusWeeklyView view, float index) {
        return view.nearestIndex(index);
    }

    public static final int hourColorOf(UsageDiagramPlusWeeklyView view) {
        return view.getHourColor();
    }

    public static final String viewIdOf(UsageDiagramPlusWeeklyView view) {
        return view.viewId;
    }

    public static final void setTouchX(UsageDiagramPlusWeeklyView view, float touchX) {
        view.touchX = touchX;
    }

    public UsageDiagramPlusWeeklyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, (Paint) null);
        // One Paint is shared by all draw helpers; each resets or reconfigures it before drawing,
        // so no setting may be assumed to carry over between helpers.
        this.paintLazy = LazyKt.lazy(PaintFactory.INSTANCE);
        this.displayedMaxHour = 2;
        // The text paint is built on first use with the hour colour of that moment; drawDayLabels
        // sets the colour again on every draw.
        this.textPaintLazy = LazyKt.lazy(new Function0<TextPaint>() {
            @Override
            public final TextPaint invoke() {
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(UsageDiagramPlusWeeklyView.this.getHourColor());
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(ViewUtils.dpToPx(UsageDiagramPlusWeeklyView.this, 14.0F));
                return textPaint;
            }
        });
        this.barRect = new RectF();
        this.textBounds = new Rect();
        this.gridStrokeWidth = 1.0F;
        this.barScale = 1.0F;
        this.dayLabels = new String[]{"S", "M", "T", "W", "T", "F", "S"};
        this.dayCount = 7;
        this.touchX = -1.0F;
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        this.viewId = uuid;
        // The gesture detector is built lazily on the first touch event, with its listener bound
        // to this view.
        this.gestureDetectorLazy = LazyKt.lazy(new GestureDetectorProvider(context, this));
        // The receiver is created here but registered only while the view is attached.
        this.weekChangeReceiver = new WeekChangeReceiver();
    }

    public final AppUsageData getAppUsageData() {
        return this.appUsageData;
    }

    public final void setAppUsageData(AppUsageData appUsageData) {
        this.appUsageData = appUsageData;
        // Recomputes the ceiling before invalidating so the next draw scales against the new
        // totals.
        this.updateDisplayedMaxHour();
        this.invalidate();
    }

    public final CategoryUsageData getCategoryUsageData() {
        return this.categoryUsageData;
    }

    public final void setCategoryUsageData(CategoryUsageData categoryUsageData) {
        this.categoryUsageData = categoryUsageData;
        this.updateDisplayedMaxHour();
        this.invalidate();
    }

    public final int getDisplayedMaxHour() {
        // Recomputes on each read, so the value follows the current data.
        this.updateDisplayedMaxHour();
        return this.displayedMaxHour;
    }

    @SuppressWarnings("unchecked")
    public final Function2<Integer, Integer, Unit> getOnIndexTouchedListener() {
        return (Function2<Integer, Integer, Unit>) this.onIndexTouchedListener;
    }

    public final void setOnIndexTouchedListener(Function2<? super Integer, ? super Integer, Unit> listener) {
        this.onIndexTouchedListener = listener;
    }

    public final boolean isWeeklyMode() {
        return this.weeklyMode;
    }

    public final void setWeeklyMode(boolean weeklyMode) {
        this.weeklyMode = weeklyMode;
        this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height ignores its spec and follows the width at a 2.8 ratio; a width of 700 px measures
        // 700 × 250.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        this.setMeasuredDimension(size, (int) ((float) size / 2.8F));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach keep the receiver active only while
        // attached to a window.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.getContext());
        BroadcastReceiver receiver = this.weekChangeReceiver;
        IntentFilter intentFilter = new IntentFilter("action_week_changed");
        intentFilter.addAction("action_weekly_view_mode_changed");
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.weekChangeReceiver);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The grid is drawn here, which super.draw calls before the overlays in draw, so it lies
        // beneath labels and bars.
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        } else {
            this.drawGrid(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (canvas == null) {
            return;
        } else {
            // Order matters: labels, then category bars, then app bars, then the limit line, so
            // the limit line is painted over every bar.
            this.drawDayLabels(canvas);
            if (this.categoryUsageData != null) {
                // IntRange(0, 6) is inclusive, covering all seven days.
                Iterator days = new IntRange(0, 6).iterator();

                while (days.hasNext()) {
                    int day = ((IntIterator) days).nextInt();
                    this.drawCategoryBar(canvas, day);
                }
            }

            if (this.appUsageData != null) {
                Iterator days = new IntRange(0, 6).iterator();

                while (days.hasNext()) {
                    int day = ((IntIterator) days).nextInt();
                    this.drawAppBar(canvas, day);
                }
            }

            this.drawLimitLine(canvas);
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps receiving the rest of each gesture after the down
        // event.
        this.getGestureDetector().onTouchEvent(event);
        return true;
    }

    private final GestureDetectorCompat getGestureDetector() {
        return (GestureDetectorCompat) this.gestureDetectorLazy.getValue();
    }

    /**
     * Builds a fresh four-colour palette on each call, chosen by dark mode; stacked segments take
     * colours in order and flat unselected bars use the last one.
     */
    private final Integer[] getColorArray() {
        return TimeUtilsKt.isDarkMode()
                ? new Integer[]{Integer.valueOf(-12877066), Integer.valueOf(-8269830),
                Integer.valueOf(-941252), Integer.valueOf(-12961220)}
                : new Integer[]{Integer.valueOf(-13338378), Integer.valueOf(-8927755),
                Integer.valueOf(-1009097), Integer.valueOf(-3684405)};
    }

    private final int getGridColor() {
        // Colours follow dark mode at draw time, so a theme change shows on the next redraw.
        return TimeUtilsKt.isDarkMode() ? -12040118 : -3684405;
    }

    private final int getHourColor() {
        return TimeUtilsKt.isDarkMode() ? -10855842 : -3684405;
    }

    private final Paint getPaint() {
        return (Paint) this.paintLazy.getValue();
    }

    private final TextPaint getTextPaint() {
        return (TextPaint) this.textPaintLazy.getValue();
    }

    private final UsageDiagramPlusWeeklyView.WeekChangeReceiver weekChangeReceiver;

    private final Lazy paintLazy;
    private final Lazy textPaintLazy;

    private final float gridStrokeWidth;

    private final String[] dayLabels;
    private final int dayCount;

    /**
     * Lazy initializer that creates the gesture detector with a listener bound to the given view.
     */
    private static final class GestureDetectorProvider extends Lambda<GestureDetectorCompat> implements Function0<GestureDetectorCompat> {
        final Context context;
        final UsageDiagramPlusWeeklyView view;

        @Override
        public final GestureDetectorCompat invoke() {
            return new GestureDetectorCompat(this.context, new GestureListener(this.view));
        }

        GestureDetectorProvider(Context context, UsageDiagramPlusWeeklyView view) {
            super(0);
            this.context = context;
            this.view = view;
        }
    }

    private static final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        final UsageDiagramPlusWeeklyView view;

        GestureListener(UsageDiagramPlusWeeklyView view) {
            this.view = view;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (e == null) {
                return false;
            } else {
                // Column width uses integer division of the width. Example: width 700 and tap x
                // 250 give 250 / 100 = 2.5, resolved from day 2.
                float index = e.getX() / (float) (this.view.getWidth() / 7);
                UsageDiagramPlusWeeklyView.setTouchX(this.view, e.getX());
                // The previous selection is read before the write so the listener receives both.
                int lastIndex = WeekPrefs.getWeekday();
                // The nearest day with usage becomes the shared selection read by every diagram.
                WeekPrefs.setWeekday(UsageDiagramPlusWeeklyView.resolveTouchIndex(this.view, index));
                this.view.invalidate();
                Function2<Integer, Integer, Unit> listener = this.view.getOnIndexTouchedListener();
                if (listener != null) {
                    listener.invoke(WeekPrefs.getWeekday(), lastIndex);
                }

                // Tell the other diagrams that the selected day changed
                Context appContext = AppContext.getAppContext();
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(appContext);
                // The broadcast carries this view's id, so its own receiver ignores it while other
                // attached diagrams redraw.
                Intent intent = new Intent("action_week_changed");
                intent.putExtra("broadcast_view_id", UsageDiagramPlusWeeklyView.viewIdOf(this.view));
                broadcastManager.sendBroadcast(intent);
                // True marks the tap as consumed.
                return true;
            }
        }
    }
}

/*
 * Draws a 24-slot hourly bar chart over a dashed grid with four hour labels. Bars come from
 * CategoryUsageData, stacked by category and animated from the old data, or from AppUsageData,
 * which gives single bars. Both kinds are drawn if both are set. Each data setter invalidates the
 * view. animateUsageData drives animationProgress from 0 to 1, redrawing on every frame. onDraw
 * draws the grid, then the labels, then the bars. Every drawing routine resets the one shared
 * Paint, because the grid leaves a dash effect on it.
 */
package master.app.screentime.modules.screentime.widget

import android.text.format.DateUtils
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.info.Logger
import app.info.ViewUtils
import app.info.isDarkMode
import app.usage.AppUsageData
import app.usage.CategoryUsageData

class UsageDiagramPlusDailyView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val paint by lazy(::Paint)
    /**
     * The label colour is read from hourColor once, on first use, while the grid and bar colours
     * are read again on each draw.
     */
    private val textPaint by lazy {
        TextPaint().apply {
            color = hourColor
            isAntiAlias = true
            textSize = dpToPx(14f)
        }
    }
    private val barRect = RectF()
    private val textBounds = Rect()

    private val strokeWidth = 1f

    var drawerWidth = 0
    var drawerHeight = 0

    private var animator: Animator? = null

    /**
     * Starts at 1, so bars drawn before any animation, or through the plain setters, use whatever
     * progress the last animation left.
     */
    private var animationProgress = 1f

    /**
     * Recomputed on every access, so it follows dark mode. Segment i of an hour's stack takes
     * colour i, and only indices 0..3 exist.
     */
    private val colorArray
        get() =
            if (isDarkMode()) arrayOf(0xFF3B82F6.toInt(), 0xFF81CFFA.toInt(), 0xFFF1A33C.toInt(), 0xFF3A3A3C.toInt())
            else arrayOf(0xFF3478F6.toInt(), 0xFF77C5F5.toInt(), 0xFFF09A37.toInt(), 0xFFC7C7CB.toInt())

    private val hourLabels = arrayOf("00", "06", "12", "18")

    private val hourColor get() = if (isDarkMode()) 0xFF5A5A5E.toInt() else 0xFFC7C7CB.toInt()
    private val gridColor get() = if (isDarkMode()) 0xFF48484A.toInt() else 0xFFC7C7CB.toInt()

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    private fun dpToPx(dp: Float): Float = ViewUtils.dpToPx(this, dp).toFloat()

    fun setDrawerOnly(requestOnly: Boolean) {
    }

    var categoryUsageData: CategoryUsageData? = null
        set(value) {
            field = value
            invalidate()
        }
    var oldCategoryUsageData: CategoryUsageData? = null

    var appUsageData: AppUsageData? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The new data is set before the animator starts, and the old data serves as the start point
     * of the bar heights. onResult runs on both end and cancel.
     */
    fun animateUsageData(
        old: CategoryUsageData?,
        newUsageData: CategoryUsageData?,
        onResult: (() -> Unit)? = null
    ) {
        categoryUsageData = newUsageData
        oldCategoryUsageData = old
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 280L
        animator.addUpdateListener {
            animationProgress = it.animatedValue as Float
            invalidate()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                onResult?.invoke()
                Log.d("usage_diagram", "animation end.")
            }

            override fun onAnimationCancel(animation: Animator) {
                onResult?.invoke()
                Log.d("usage_diagram", "animation cancel.")
            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        // Cancelling the running animator first stops two animators writing animationProgress at
        // once. The earlier call's onResult still fires through its cancel listener.
        this.animator?.cancel()
        this.animator = animator
        animator.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // The height follows the width alone and ignores heightMeasureSpec. For example, a width
        // of 1080 gives a height of 385.
        val heightSize = (widthSize / 2.8f).toInt()
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        drawContent(canvas)
    }

    private fun drawContent(canvas: Canvas) {
        drawGrid(canvas)
        drawHourLabels(canvas)
        Logger.logTagged("gen", "${categoryUsageData == null} - ${appUsageData == null}")
        if (categoryUsageData != null) for (index in 0 until 24) drawCategoryBar(canvas, index)
        if (appUsageData != null) for (index in 0 until 24) drawAppUsageBar(canvas, index)
    }

    private fun drawHourLabels(canvas: Canvas) {
        val width = canvas.width
        val height = canvas.height
        // Each label starts 6dp right of a quarter mark. For width 1080 those marks are 0, 270,
        // 540 and 810. Subtracting textBounds keeps the glyphs' bottom 4dp above the canvas edge.
        val gap = width.toFloat() / 4
        for ((index, label) in hourLabels.withIndex()) {
            textPaint.getTextBounds(label, 0, label.length, textBounds)
            canvas.drawText(
                label,
                index * gap + dpToPx(6f) - textBounds.left,
                height.toFloat() - dpToPx(4f) - textBounds.bottom,
                textPaint
            )
        }
    }

    private fun drawGrid(canvas: Canvas) {
        paint.reset()
        paint.color = gridColor
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        val width = canvas.width
        val height = canvas.height
        val horizontalGap = width / 4.0F
        // Row lines fall at 0, h/5, …, 4h/5. The last one is the bars' baseline, which leaves the
        // bottom fifth for labels.
        val verticalGap = height / 5F
        for (row in 0..4) canvas.drawLine(
            0f,
            verticalGap * row,
            width * 1f,
            verticalGap * row,
            paint
        )
        val dashWidth = dpToPx(2f)
        paint.pathEffect = DashPathEffect(arrayOf(dashWidth, dashWidth).toFloatArray(), 0f)
        for (index in 0..4) {
            // The last dashed line is drawn at width - 1 so it stays inside the canvas.
            val x = if (index == 4) (width - 1).toFloat() else horizontalGap * index
            canvas.drawLine(x, 0f, x, height * 1f, paint)
        }
    }

    private fun drawCategoryBar(canvas: Canvas, index: Int) {
        val categoryUsage = categoryUsageData ?: return
        val width = canvas.width
        paint.reset()
        paint.isAntiAlias = true
        paint.color = 0xFF3478F6.toInt()
        paint.style = Paint.Style.FILL
        // With width 1080 the bar is about 31.3px wide in a 45px slot, so slot 0 runs from about
        // 6.9 to 38.2.
        val barWidth = width * (8 / 276F)
        val slotWidth = width.toFloat() / 24
        val left = index * slotWidth + slotWidth / 2 - barWidth / 2
        val right = left + barWidth
        // One full hour of usage fills the whole 4/5 height. At height 385 the baseline is 308, so
        // 30 minutes draws 154px.
        val bottom = height.toFloat() * 4 / 5
        val oldUsage = oldCategoryUsageData
        val oldBarHeight = if (oldUsage == null) 0f else oldUsage.hourlyTotals[index] * bottom / DateUtils.HOUR_IN_MILLIS
        val newBarHeight = categoryUsage.hourlyTotals[index] * bottom / DateUtils.HOUR_IN_MILLIS
        // Linear blend from the old height to the new one. Old 0, new 154 and progress 0.5 give
        // 77.
        val barHeight = oldBarHeight + ((newBarHeight - oldBarHeight) * animationProgress)
        // Gives the share of the final height reached so far, and drops to 0 when the new height
        // is 0 so nothing is divided by zero.
        val computedUsageHeightRatio = if (newBarHeight != 0f) barHeight / newBarHeight else 0f
        val top = bottom - barHeight
        // The rect reaches 3dp below the baseline. Each segment's clip ends at or above the
        // baseline, so the rounded bottom corners are cut off and only the top rounding can show.
        barRect.set(left, top, right, bottom + dpToPx(3f))
        val innerRadius = dpToPx(2f)
        // An hour with no category list draws nothing, but the other hours still draw.
        val usages = categoryUsage.hourlyCategoryUsage[index] ?: return
        var nextBottom = bottom
        // Stack the category segments bottom-up, each scaled to the animated bar height
        for ((colorIndex, usage) in usages.withIndex()) {
            canvas.save()
            // Segment height is bottom × ratio × usage/hour. For example, 20 minutes with ratio
            // 0.5 and bottom 308 gives about 51.3px, and the next segment starts from that top.
            val top = nextBottom - bottom * computedUsageHeightRatio * (usage * 1.0F / DateUtils.HOUR_IN_MILLIS)
            canvas.clipRect(left, top, right, nextBottom)
            val color = colorArray[colorIndex]
            paint.color = color
            canvas.drawRoundRect(barRect, innerRadius, innerRadius, paint)
            canvas.restore()
            nextBottom = top
        }
    }

    private fun drawAppUsageBar(canvas: Canvas, index: Int) {
        val appUsage = appUsageData ?: return
        val segmentsLength = appUsage.segmentCount
        // With no segments the whole bar pass is skipped for every index.
        if (segmentsLength == 0) return
        val width = canvas.width
        val height = canvas.height
        paint.reset()
        paint.isAntiAlias = true
        paint.color = 0xFF3478F6.toInt()
        paint.style = Paint.Style.FILL
        val barWidth = width * (8 / 276F)
        val slotWidth = width.toFloat() / 24
        val left = index * slotWidth + slotWidth / 2 - barWidth / 2
        val right = left + barWidth
        val bottom = height.toFloat() * 4 / 5
        // Grows from zero rather than from any old data. With 15 minutes, bottom 308 and progress
        // 1, the bar is 77px tall.
        val top = bottom - bottom * animationProgress * appUsage.data[index] / DateUtils.HOUR_IN_MILLIS
        // The rect stops at the baseline and nothing is clipped, so its rounded bottom corners
        // stay visible.
        barRect.set(left, top, right, bottom)
        val innerRadius = dpToPx(2f)
        paint.color = 0xFF3478F6.toInt()
        canvas.drawRoundRect(barRect, innerRadius, innerRadius, paint)
    }

}

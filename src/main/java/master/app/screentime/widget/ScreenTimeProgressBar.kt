/*
 * Draws a 300-degree arc that keeps spinning while the view is attached to a window. Attaching
 * starts an animator that moves angle from 0 to 360 every 800 ms, and detaching cancels it and
 * drops it. onDraw rebuilds the arc at the current angle on each frame.
 */
package master.app.screentime.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.info.ViewUtils

// Simple rotating progress bar.
class ScreenTimeProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private fun dp(dp: Float): Float = ViewUtils.dpToPx(this, dp).toFloat()

    private val paint: Paint = Paint().apply {
        color = 0xff5479f7.toInt()
        style = Paint.Style.STROKE
        strokeWidth = dp(4f)
        strokeJoin = Paint.Join.ROUND
        isAntiAlias = true
    }

    /**
     * The single path is reset and rebuilt in every onDraw rather than allocated per frame.
     */
    private val arcPath: Path = Path()

    private var angle: Float = 0f

    private var animator: ValueAnimator? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 800
            interpolator = LinearInterpolator()
            // At 800 ms per pass, 10000 repeats spin for about 8000 seconds before the animator
            // ends.
            repeatCount = 10000
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { animation ->
                angle = animation.animatedValue as Float
                // angle keeps advancing while the view is hidden, but the view only redraws while
                // it is visible.
                if (visibility == View.VISIBLE) {
                    invalidate()
                }
            }
        }.also { it.start() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops the update listener from invalidating a view that is off the
        // window.
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The 3dp inset keeps the outer half (2dp) of the 4dp stroke inside every edge.
        val strokeOffset = dp(3f)
        arcPath.reset()
        // addArc takes degrees measured clockwise from three o'clock. A 300-degree sweep leaves a
        // 60-degree gap that rotates with angle.
        arcPath.addArc(
            strokeOffset,
            strokeOffset,
            width - strokeOffset,
            height - strokeOffset,
            angle,
            300f
        )
        canvas?.drawPath(arcPath, paint)
    }
}

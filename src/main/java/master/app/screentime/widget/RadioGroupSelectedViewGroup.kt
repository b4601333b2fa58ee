/*
 * Slides every child between the left and right halves of the group by changing a stored offset
 * fraction. moveSelection sets the target fraction, either at once or through a 250 ms animator,
 * and each update requests a new layout. onMeasure gives each child half the group's width, and
 * onLayout places it at offsetFraction times the current width.
 */
package master.app.screentime.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.children

// Lays its children out at half its width, shifted right by a fraction of its width that can be animated.
class RadioGroupSelectedViewGroup(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {

    private var animator: Animator? = null

    private var offsetFraction = 0f

    fun moveSelection(isLeft: Boolean, animate: Boolean) {
        // isLeft puts children at the left half, otherwise the right half: at width 400 the
        // offset is 0 or 200.
        val offsetFraction = if (isLeft) 0f else 0.5f
        // Pausing any running animation stops its listener from overwriting offsetFraction once
        // the new target is set.
        animator?.pause()
        if (!animate) {
            this.offsetFraction = offsetFraction
            requestLayout()
            animator = null
            return
        }

        // The animation starts from the current fraction, not from a fixed end. If it is
        // interrupted at 0.3, the next move runs from 0.3 to 0 or 0.5.
        ValueAnimator.ofFloat(this.offsetFraction, offsetFraction).apply {
            duration = 250
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                this@RadioGroupSelectedViewGroup.offsetFraction = (it.animatedValue as Float)
                requestLayout()
            }
            animator = this
            start()
        }
    }

    override fun onLayout(isChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        children.forEach { child ->
            var childLeft = (offsetFraction * width).toInt()
            child.layout(childLeft, 0, childLeft + child.measuredWidth, child.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        children.forEach { child ->
            child.measure(MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.EXACTLY), heightMeasureSpec)
        }
    }
}

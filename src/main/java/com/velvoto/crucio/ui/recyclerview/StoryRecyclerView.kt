/*
 * A GestureRecyclerView that can erase its drawn content through an offscreen layer with a DST_OUT
 * mask, switched by a 500 ms animation. animateFade starts the animator and keeps it in animator,
 * draw reads fadeMaskActive and maskPaint on every frame, and detaching cancels any running
 * animation.
 */
package com.velvoto.crucio.ui.recyclerview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import li.etc.skywidget.gesture.GestureRecyclerView
import unnamed.AnimatorEndListener
import unnamed.AnimatorFadeInListener
import unnamed.StoryRecyclerViewAlphaListener

class StoryRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GestureRecyclerView(context, attrs) {
    @JvmField
    var animator: ValueAnimator? = null
    @JvmField
    var fadeMaskActive = false

    @JvmField
    val maskPaint = Paint().apply {
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    init {
        setWillNotDraw(false)
    }

    /**
     * Cancels any running animation first, even when the state already matches and nothing new
     * starts.
     */
    fun animateFade(enable: Boolean) {
        animator?.cancel()
        if (fadeMaskActive == enable) {
            return
        }
        val animator = if (enable) {
            // Set before the fade-in starts so draw uses the masked layer from the first frame.
            fadeMaskActive = true
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 500
                addUpdateListener(StoryRecyclerViewAlphaListener(this@StoryRecyclerView, 1.toByte()))
                addListener(AnimatorFadeInListener(this@StoryRecyclerView, this@StoryRecyclerView))
                start()
            }
        } else {
            ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 500
                addUpdateListener(StoryRecyclerViewAlphaListener(this@StoryRecyclerView, 0.toByte()))
                addListener(AnimatorEndListener(this@StoryRecyclerView, this@StoryRecyclerView))
                start()
            }
        }
        this.animator = animator
    }

    /**
     * With the mask on, rows are drawn into a layer and DST_OUT keeps each pixel times (1 − mask
     * alpha); at the initial transparent color nothing is erased.
     */
    override fun draw(canvas: Canvas) {
        var count: Int? = null
        if (fadeMaskActive) {
            count = canvas.saveCount
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        }
        super.draw(canvas)
        if (count != null) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
            canvas.restoreToCount(count)
        }
    }

    /**
     * Drops the animator so no further updates reach a detached view.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
    }

    companion object {
        const val NONE = 0
    }
}

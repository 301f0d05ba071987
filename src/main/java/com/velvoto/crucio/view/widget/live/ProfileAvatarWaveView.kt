package com.velvoto.crucio.view.widget.live

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * The rings that spread out around a profile avatar while its owner is live. Two rings grow from
 * the avatar's edge to the view's edge and fade as they go, half a cycle apart. The animation
 * runs while the view is attached and its screen is resumed.
 */
open class ProfileAvatarWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr), LifecycleObserver {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * resources.displayMetrics.density
        color = 0xFFFF4A6A.toInt()
    }

    private var phase = 0f

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1600L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidate()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (isAttachedToWindow) {
            if (animator.isPaused) animator.resume() else if (!animator.isStarted) animator.start()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        animator.pause()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
        animator.start()
    }

    override fun onDetachedFromWindow() {
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val outer = minOf(width, height) / 2f - paint.strokeWidth
        if (outer <= 0f) return
        val inner = outer * 0.75f
        val cx = width / 2f
        val cy = height / 2f
        for (offset in RING_OFFSETS) {
            val t = (phase + offset) % 1f
            paint.alpha = ((1f - t) * 255).toInt()
            canvas.drawCircle(cx, cy, inner + (outer - inner) * t, paint)
        }
    }

    private companion object {
        val RING_OFFSETS = floatArrayOf(0f, 0.5f)
    }
}

package com.velvoto.crucio.feature.ai_if.reader.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import unnamed.DimenUtils
import unnamed.SwitchFunction
import unnamed.VisibilityTracker

/**
 * The downward arrow that hints the chat goes on. It bobs up and down through [translationAnimator]
 * while it is shown: the tracker hands its visibility to SwitchFunction 0, which starts or cancels
 * the animator.
 */
class AIIFChatArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    val translationAnimator: ValueAnimator = ObjectAnimator.ofFloat(this, TRANSLATION_Y, 0f, DimenUtils.dpToPxFloat(4)).apply {
        duration = 600L
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }

    @Suppress("UNCHECKED_CAST")
    private val visibilityTracker = VisibilityTracker(true, SwitchFunction(this, 0) as (Boolean) -> Unit)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DimenUtils.dpToPxFloat(2)
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = 0x99000000.toInt()
    }
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth
        val w = width - paddingLeft - paddingRight - inset * 2
        val h = height - paddingTop - paddingBottom - inset * 2
        if (w <= 0f || h <= 0f) return
        val left = paddingLeft + inset
        val top = paddingTop + inset
        path.reset()
        path.moveTo(left, top + h / 4f)
        path.lineTo(left + w / 2f, top + h * 3f / 4f)
        path.lineTo(left + w, top + h / 4f)
        canvas.drawPath(path, paint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        visibilityTracker.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        visibilityTracker.detach(null)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (isAttachedToWindow) {
            visibilityTracker.onViewVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        visibilityTracker.onWindowVisibilityChanged(visibility)
    }
}

/*
 * Draws the Fresco image into an offscreen layer, then multiplies a solid tint rectangle over it,
 * so white leaves the picture unchanged and grey darkens it. animateToColor moves the paint colour
 * toward the chosen target and invalidates on each frame, and onDraw uses whatever colour the
 * paint holds at that moment.
 */
package com.velvoto.crucio.view.ai_illustration

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 插画绘制视图，扩展了SimpleDraweeView，
 * 在独立图层中绘制图片后，以正片叠底方式叠加色调，用于置灰效果。
 */
class AIIFIllustrationDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr, defStyleRes) {
    private var colorAnimator: Animator? = null
    var isInactive: Boolean = false
    /**
     * Read only when an animation starts, so setInactiveColor changes nothing on screen until the
     * next animateToColor(true).
     */
    private var inactiveColor = Color.argb(255, 76, 76, 76)
    var activeColor = Color.argb(255, 255, 255, 255)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = activeColor
        // MULTIPLY gives tint × image / 255 per channel, e.g. an image channel of 200 under grey
        // 76 becomes about 60; alpha is multiplied too, so transparent image areas stay clear.
        it.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }

    fun animateToColor(inactive: Boolean, duration: Long = 200L) {
        isInactive = inactive

        // 停止当前的动画
        colorAnimator?.cancel()

        // 动画
        colorAnimator = if (inactive) {
            // Starting from the current paint colour lets a cancelled animation reverse without a
            // jump.
            ValueAnimator.ofArgb(paint.color, inactiveColor)
        } else {
            ValueAnimator.ofArgb(paint.color, activeColor)
        }.apply {
            this.duration = duration
            addUpdateListener { animator ->
                // 更新颜色
                val animatedColor = animator.animatedValue as Int
                paint.color = animatedColor

                // 重新绘制视图
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // 建立画布
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

        // 绘制图片
        super.onDraw(canvas)

        // 在画布上进行最终渲染
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        // 完成绘制
        canvas.restoreToCount(layer)
    }

    fun setInactiveColor(@ColorInt color: Int) {
        inactiveColor = color
    }
}

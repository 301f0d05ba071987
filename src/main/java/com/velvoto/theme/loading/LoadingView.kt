/*
 * Draws a loading wheel of 12 spokes inside a size-by-size square centred in the padding, with the
 * spokes fading from faint to full opacity. A ValueAnimator counts through the steps; updateFrame
 * stores each step and invalidates, and onDraw turns the step into a rotation of the whole wheel.
 * Starting and cancelling the animator is left to a ViewRunnableHelper, which is fed attach,
 * detach and visibility events and calls setAnimating.
 */
package com.velvoto.theme.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.view.ViewCompat
import com.velvoto.theme.R
import li.etc.skycommons.view.ViewRunnableHelper

class LoadingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attributeSet, defStyleAttr) {
    private var currentStep = 0
    private var color = Color.WHITE
    private var alpha = 1.0f
    /**
     * The helper receives attach, detach and visibility events below and starts or stops the
     * animation through setAnimating.
     */
    private val lifecycle = ViewRunnableHelper(autoStart = true, runnableCallback = { setAnimating(it) })
    private lateinit var paint: Paint

    @Px
    private var size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, context.resources.displayMetrics).toInt()
    var animator: ValueAnimator? = null

    init {
        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.LoadingView)
            size = typedArray.getDimensionPixelSize(
                R.styleable.LoadingView_loading_view_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, context.resources.displayMetrics).toInt()
            )
            color = typedArray.getInt(R.styleable.LoadingView_android_color, Color.WHITE)
            typedArray.recycle()
        }

        paint = Paint().apply {
            color = this@LoadingView.color
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }
        // Opacity of the colour as 0..1, which scales every spoke's alpha.
        alpha = Color.alpha(color) / 255.0f
        animator = createAnimator()
    }

    private fun createAnimator(): ValueAnimator {
        // Values 0..11 are the 12 wheel positions; 12 occurs only at the cycle's end and draws as 0.
        // Over 600ms each position lasts about 50ms.
        val animator = ValueAnimator.ofInt(0, 12).apply {
            addUpdateListener { updateFrame(this) }
            duration = 600L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        return animator
    }

    private fun setAnimating(animating: Boolean) {
        if (animating) {
            animator?.start()
        } else {
            animator?.cancel()
        }
    }

    private fun drawSpokes(canvas: Canvas, rotateDegree: Int) {
        val localSize = size
        // Integer division: size 48 gives a stroke of 4 and spokes 8 long, and below 12px the
        // stroke is 0, which Paint draws as a hairline.
        val strokeWidth = localSize / 12
        val edgeLength = localSize / 6

        paint.strokeWidth = strokeWidth.toFloat()

        // Rotates the whole wheel by the step's angle about its centre, then moves the origin to
        // that centre.
        canvas.rotate(rotateDegree.toFloat(), size / 2f, size / 2f)
        canvas.translate(size / 2f, size / 2f)
        repeat(12) {
            canvas.rotate(30F)
            // Spoke i gets (i+1)/12 of the colour's opacity, so with full alpha the first spoke
            // gets 21 and the twelfth gets 255, giving the fading tail.
            paint.alpha = (alpha * 255f * (it + 1) / 12).toInt()
            // The origin moves out to the rim less half a stroke so the round cap stays inside the
            // square; the line then runs edgeLength toward the centre, and the origin moves back.
            canvas.translate(0f, -size / 2f + strokeWidth / 2f)
            canvas.drawLine(0f, 0f, 0f, edgeLength.toFloat(), paint)
            canvas.translate(0f, size / 2f - strokeWidth / 2f)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycle.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycle.detach()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val requestedContentWidth = width - paddingLeft - paddingRight
        val requestedContentHeight = height - paddingTop - paddingBottom

        // Centres the square in the padded area, cut to whole pixels: width 100, padding 10 on
        // each side and size 40 give an offset of 30.
        canvas.translate(
            (paddingLeft + (requestedContentWidth - size) / 2f).toInt().toFloat(),
            (paddingTop + (requestedContentHeight - size) / 2f).toInt().toFloat()
        )
        // Each step turns the wheel 30 degrees; step 12 gives 360 and draws like step 0.
        drawSpokes(canvas, currentStep * 360 / 12)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only EXACTLY takes the spec's size, while AT_MOST and UNSPECIFIED both take size plus
        // padding.
        var width = when (MeasureSpec.EXACTLY) {
            MeasureSpec.getMode(widthMeasureSpec) -> MeasureSpec.getSize(widthMeasureSpec)
            else -> size + paddingLeft + paddingRight
        }
        var height = when (MeasureSpec.EXACTLY) {
            MeasureSpec.getMode(heightMeasureSpec) -> MeasureSpec.getSize(heightMeasureSpec)
            else -> size + paddingTop + paddingBottom
        }
        setMeasuredDimension(width, height)
    }

    override fun onVisibilityChanged(changedView: View, changedViewVisibility: Int) {
        super.onVisibilityChanged(changedView, changedViewVisibility)
        // View visibility changes reach the helper only while the view is attached.
        if (ViewCompat.isAttachedToWindow(this)) {
            lifecycle.onVisibilityChanged(this, changedViewVisibility)
        }
    }

    override fun onWindowVisibilityChanged(windowVisibility: Int) {
        super.onWindowVisibilityChanged(windowVisibility)
        lifecycle.onWindowVisibilityChanged(windowVisibility)
    }

    private fun updateFrame(valueAnimator: ValueAnimator) {
        currentStep = valueAnimator.animatedValue as Int
        invalidate()
    }

    fun setColor(@ColorInt color: Int) {
        this.color = color
        paint.color = color
        alpha = Color.alpha(this.color) / 255.0f
        invalidate()
    }

    fun setSize(@Px size: Int) {
        this.size = size
        this.requestLayout()
    }

    companion object
}

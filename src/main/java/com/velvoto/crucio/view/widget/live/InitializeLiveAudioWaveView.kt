/*
 * Draws a row of round-capped vertical bars centred in the view. Each bar's length comes from a
 * 0..1 fraction in barHeights, scaled between minBarHeight and the measured height. Bar count,
 * width, spacing and minimum height come from XML attributes when given, and the three height
 * arrays are sized from barCount afterwards. On attach, a 200ms linear ValueAnimator is created
 * whose updates move each bar from startHeights toward targetHeights and redraw. Detaching cancels
 * it. onSizeChanged computes the offset that centres the group.
 */
package com.velvoto.crucio.view.widget.live

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import com.velvoto.crucio.R

class InitializeLiveAudioWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var barWidth: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
    private var barCount: Int = 7
    private var barSpacing: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics)
    private var minBarHeight: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics)
    private var offsetX = 0f
    private val barHeights: FloatArray
    private val targetHeights: FloatArray
    private val startHeights: FloatArray
    private var animator: ValueAnimator? = null

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.LiveAudioWaveView)
            // Read by index into LiveAudioWaveView. The arrays below are sized after this, so this
            // barCount fixes their length.
            barCount = typedArray.getInteger(0, barCount)
            barWidth = typedArray.getDimension(2, barWidth)
            barSpacing = typedArray.getDimension(1, barSpacing)
            minBarHeight = typedArray.getDimension(3, minBarHeight)
            typedArray.recycle()
        }
        barHeights = FloatArray(barCount)
        targetHeights = FloatArray(barCount)
        startHeights = FloatArray(barCount)
        initPaint()
    }

    fun initPaint() {
        paint.apply {
            color = 0xFFA5DB0E.toInt()
            style = Paint.Style.FILL_AND_STROKE
            strokeCap = Paint.Cap.ROUND
            // A round cap extends each line by half of barWidth at both ends, so a drawn bar is
            // barWidth longer than its computed length.
            strokeWidth = barWidth
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // 初始化动画
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener { updateBarHeights(it) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    private fun updateBarHeights(animation: ValueAnimator) {
        val progress = animation.animatedFraction

        for (i in 0 until barCount) {
            // 平滑更新柱子高度
            val currentHeight = startHeights[i] + (targetHeights[i] - startHeights[i]) * progress
            barHeights[i] = currentHeight
        }

        invalidate() // 重新绘制
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2

        // Strokes are centred on x, so the first bar's centre sits half a bar width past offsetX.
        var startX = offsetX + barWidth / 2
        for (i in 0 until barCount) {
            // A fraction of 0 gives minBarHeight and 1 gives the full measured height. For
            // example, height 40px, minimum 5px and fraction 0.5 give 5 + 0.5 × 35 = 22.5px, drawn
            // 11.25px above and below centerY.
            val barHeight = minBarHeight + barHeights[i] * (this.measuredHeight.toFloat() - minBarHeight)
            canvas.drawLine(
                startX,
                centerY - barHeight / 2,
                startX,
                centerY + barHeight / 2,
                paint
            )
            startX += barWidth + barSpacing
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val totalWidth = barCount * barWidth + (barCount - 1) * barSpacing
        // With the defaults, 7 bars of 4dp and 6 gaps of 3dp make a group 46dp wide. In a 100dp
        // view, offsetX is 27dp.
        offsetX = (w.toFloat() - totalWidth) / 2
    }
}

/*
 * Draws a row of vertical rounded bars that imitate a live audio level meter. Every 200 ms the
 * timer pushes a random level into the first bar and shifts the older levels one bar to the right.
 * A 200 ms animator then interpolates each bar from its previous target to its new one. The three
 * height arrays hold ratios from 0 to 1, which onDraw maps onto the view height above a minimum
 * bar height. The animator is created only on attach, so levels pushed before that change the
 * targets without animating. stopWave, or detaching, halts the ticks and cancels the animation.
 */
package com.velvoto.crucio.view.widget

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
import com.velvoto.crucio.tools.rx.IoMainTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class DialogAudioWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 柱状条的宽度
    private var barWidth: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
    // 柱状条的数量
    private var barCount: Int = 7
    // 柱状条之间的间隔
    private var barSpacing: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics)
    // 柱状条的最小高度
    private var minBarHeight: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics)

    // 当前每个柱状条的高度比例
    private val barHeights: FloatArray
    // 目标高度比例
    private val targetHeights: FloatArray
    // 动画起始高度
    private val startHeights: FloatArray

    private var animator: ValueAnimator? = null

    // 用于控制柱状条的偏移（居中）
    private var offsetX: Float = 0f

    init {
        // XML attributes override the dp defaults; barCount must be final before the arrays are
        // sized below.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.DialogAudioWaveView)
            barCount = typedArray.getInteger(0, barCount)
            barWidth = typedArray.getDimension(2, barWidth)
            barSpacing = typedArray.getDimension(1, barSpacing)
            minBarHeight = typedArray.getDimension(3, minBarHeight)
            typedArray.recycle()
        }

        // All three arrays share barCount as their length, so the loops index them together
        // without bounds checks.
        barHeights = FloatArray(barCount)
        targetHeights = FloatArray(barCount)
        startHeights = FloatArray(barCount)

        initPaint()
    }

    private fun initPaint() {
        paint.apply {
            color = 0xFFA0E75A.toInt()
            style = Paint.Style.FILL_AND_STROKE
            strokeCap = Paint.Cap.ROUND
            // The bar width is applied as the stroke width, so each bar is a thick line with round
            // caps at both ends.
            strokeWidth = barWidth
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Centres the row; e.g. w=300, 7 bars of 12px with 9px gaps gives 84+54=138, so
        // offsetX=81.
        val totalBarsWidth = barCount * barWidth + (barCount - 1) * barSpacing
        offsetX = (w - totalBarsWidth) / 2f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // The duration matches the 200 ms timer period, so each transition finishes just as
            // the next level arrives.
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener { valueAnimator ->
                val fraction = valueAnimator.animatedFraction
                for (i in 0 until barCount) {
                    // 使用起始高度和目标高度进行插值
                    barHeights[i] = startHeights[i] + (targetHeights[i] - startHeights[i]) * fraction
                }
                invalidate()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2
        // Lines are stroked around their centre x, so the first bar is shifted by half its width
        // to keep its left edge at offsetX.
        var startX = offsetX + barWidth / 2

        for (i in 0 until barCount) {
            // Maps a ratio onto the span between the minimum and the full height; e.g.
            // measuredHeight 100, minBarHeight 15, ratio 0.5 gives 57.5. The round caps add half a
            // bar width beyond each end.
            val barHeight = barHeights[i] * (measuredHeight.toFloat() - minBarHeight) + minBarHeight
            val startY = centerY - barHeight / 2
            val endY = centerY + barHeight / 2

            canvas.drawLine(startX, startY, startX, endY, paint)
            startX += barWidth + barSpacing
        }
    }

    private fun pushLevel(level: Float) {
        for (i in 0 until barCount) {
            // The new animation starts from the previous targets, not from the current
            // interpolated heights.
            startHeights[i] = targetHeights[i]
        }

        // Shifts from the end backwards so each value moves one slot right before it is
        // overwritten; the oldest value drops off.
        for (i in barCount - 1 downTo 1) {
            targetHeights[i] = targetHeights[i - 1]
        }

        targetHeights[0] = level

        // Cancelling first restarts the 0-to-1 fraction for the new targets.
        animator?.cancel()
        animator?.start()
    }

    private var waveDisposable: Disposable? = null

    fun startWaveTimer() {
        // Disposing any previous subscription keeps repeated calls from stacking several timers.
        waveDisposable?.dispose()
        waveDisposable = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
            .compose { IoMainTransformer.ioToMain(it) }
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = {
                    pushLevel(Random.nextInt(minLevel, maxLevel).toFloat() / maxLevel)
                }
            )
    }

    fun stopWave() {
        waveDisposable?.dispose()
        animator?.cancel()
    }

    companion object {
        private var minLevel = 5
        private var maxLevel = 50
    }
}

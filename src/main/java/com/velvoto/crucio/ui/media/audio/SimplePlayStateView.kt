/*
 * Draws a 20 dp square icon in one of three modes picked by state: a play triangle, three bouncing
 * bars while playing, or an eight-spoke loading spinner. The bar and spinner modes read phase, and
 * the infinite 2000 ms animator passes its updates to AnimatorUpdateDispatcher with this view.
 * setState redraws the view. It resumes the VisibilityTracker for loading and playing and pauses
 * it for the default state. The tracker is attached and detached with the window and receives view
 * and window visibility changes. Because STATE_PLAY equals DEFAULT_STATE, a new view already draws
 * the triangle, and showPlay also pauses the tracker.
 */
package com.velvoto.crucio.ui.media.audio

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.withTranslation
import com.velvoto.theme.R
import kotlin.math.PI
import kotlin.math.sin
import unnamed.AnimatorUpdateDispatcher
import unnamed.CallbackDispatcher
import unnamed.DimenUtils
import unnamed.scaleDeltaOffset
import unnamed.VisibilityTracker

class SimplePlayStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    var phase = 0f
    private var state = DEFAULT_STATE

    private val playPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.fade_black_100_daynight)
        style = Paint.Style.FILL_AND_STROKE
        strokeJoin = Paint.Join.ROUND
        strokeWidth = DimenUtils.dpToPxFloat(4f)
    }
    private val trianglePath = Path()
    private val triangleWidth = DimenUtils.dpToPxFloat(5f)
    private val triangleHeight = DimenUtils.dpToPxFloat(6f)
    private val triangleOffset = DimenUtils.dpToPxFloat(0.5f)

    private val barPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.fade_black_100_daynight)
        style = Paint.Style.FILL_AND_STROKE
    }
    private val barWidth = DimenUtils.dpToPxFloat(3f)
    private val barSpacing = DimenUtils.dpToPxFloat(3f)
    private val barStartX = DimenUtils.dpToPxFloat(2.5f)
    private val barMinHeight = DimenUtils.dpToPxFloat(4f)
    private val barMaxHeight = DimenUtils.dpToPxFloat(14f)

    private val spinnerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.fade_black_100_daynight)
        strokeCap = Paint.Cap.ROUND
    }
    private val spinnerRadius = DimenUtils.dpToPxFloat(14f)

    private val animator = ValueAnimator.ofFloat(0f, 1f)
        .apply {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(AnimatorUpdateDispatcher(this@SimplePlayStateView, 0xf))
        }

    /** The playing animation, which the visibility callback starts and cancels. */
    val playingAnimator: ValueAnimator get() = animator

    /**
     * Built from CallbackDispatcher with this view, cast to the (Boolean) -> Unit callback the
     * tracker takes.
     */
    private val visibilityTracker = VisibilityTracker(onVisibilityChanged = CallbackDispatcher(this, 22) as (Boolean) -> Unit)

    private data class BarParam(val k: Int, val phase: Float)

    /**
     * Each bar's phase shifts its sine so the three do not move together; k multiplies the
     * animation phase, so with 2 each bar rises and falls twice per 2000 ms cycle.
     */
    private val bars = arrayOf(
        BarParam(2, 0.2f),
        BarParam(2, 0.8f),
        BarParam(2, 0.5f))

    private fun setState(newState: Int) {
        // Repeated calls with the same state do nothing, so the tracker is not resumed or paused
        // twice.
        if (state == newState) {
            return
        }
        state = newState

        invalidate()

        if (newState != DEFAULT_STATE) {
            visibilityTracker.onResume()
        } else {
            visibilityTracker.onPause()
        }
    }

    fun showPlay() {
        setState(STATE_PLAY)
    }

    fun showLoading() {
        setState(STATE_LOADING)
    }

    fun showPlaying() {
        setState(STATE_PLAYING)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        visibilityTracker.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        visibilityTracker.detach(null)
    }

    override fun onDraw(canvas: Canvas) {
        when (state) {
            STATE_PLAY -> {
                trianglePath.reset()
                // Left edge that centres the triangle, nudged right by triangleOffset; the three
                // points make a right-pointing triangle whose tip is at mid height.
                val midX = (width / 2f) - triangleWidth / 2f + triangleOffset
                val midY = (height / 2f) - triangleHeight / 2f
                trianglePath.moveTo(midX, midY)
                trianglePath.lineTo(midX, midY + triangleHeight)
                trianglePath.lineTo(midX + triangleWidth, height / 2f)
                trianglePath.close()
                canvas.drawPath(trianglePath, playPaint)
            }
            STATE_PLAYING -> {
                val currentPhase = phase
                // Bottom of a barMaxHeight band centred vertically, with the bars growing upward
                // from it; in the 20 dp view with a 14 dp maximum this is 17 dp.
                val midY = height.toFloat() - (height - barMaxHeight) / 2f

                bars.forEachIndexed { index, param ->
                    val angle = (param.phase - 0.5f) * PI.toFloat()
                    // Maps the sine from -1..1 to 0..1. The angles (phase - 0.5) times pi come to
                    // -0.3 pi, +0.3 pi and 0 for the three bars.
                    val sinA = (sin(2 * PI * param.k * currentPhase + angle).toFloat() + 1f) / 2f
                    val barHeight = barMaxHeight.scaleDeltaOffset(barMinHeight, sinA, barMinHeight)
                    // Bars start at 2.5, 8.5 and 14.5 dp, and the last ends at 17.5 dp, inside the
                    // 20 dp width.
                    val midX = barStartX + index * (barWidth + barSpacing)
                    canvas.drawRoundRect(midX, midY - barHeight, midX + barWidth, midY, barWidth / 2f, barWidth / 2f, barPaint)
                }
            }
            STATE_LOADING -> {
                val currentPhase = phase
                val count = 8

                // The inner divisor is smaller, so each spoke runs from spinnerRadius/3.6 to
                // spinnerRadius/2.5 out from the centre, about 3.9 to 5.6 dp for 14 dp.
                val outRadius = spinnerRadius / 3.6f
                val inRadius = spinnerRadius / 2.5f

                spinnerPaint.strokeWidth = spinnerRadius / 6f

                // Steps from 0 to 23 as phase goes from 0 to 1, so the brightest spoke circles
                // three times per animator cycle.
                val offset = ((currentPhase * count) * 3).toInt()

                canvas.withTranslation(canvas.width / 2f, canvas.height / 2f) {
                    repeat(count) {
                        // Kotlin's % keeps the sign, so negatives are wrapped; e.g. it 0 with
                        // offset 12 gives -4, then 4.
                        var index = (it - offset) % count
                        if (index < 0) {
                            index += count
                        }

                        // Alpha runs from 16 at index 0 up to 128 at index 7; index 4 gives 80.
                        spinnerPaint.alpha = (128 * (index + 1)) / count

                        val y = -outRadius
                        val y2 = -inRadius
                        drawLine(0f, y, 0f, y2, spinnerPaint)
                        // Turns 45 degrees per spoke; withTranslation restores the canvas after
                        // all eight.
                        rotate(360f / count)
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores both measure specs and always takes a 20 dp square.
        val size = DimenUtils.dpToPxFloat(20f).toInt()
        setMeasuredDimension(size, size)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        visibilityTracker.onViewVisibilityChanged(this, visibility)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        visibilityTracker.onWindowVisibilityChanged(visibility)
    }

    companion object {
        const val DEFAULT_STATE = 0
        const val STATE_PLAY = 0
        const val STATE_LOADING = 0x1
        const val STATE_PLAYING = 0x2
    }
}

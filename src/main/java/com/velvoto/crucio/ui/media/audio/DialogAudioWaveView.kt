/*
 * Animates a row of barCount rounded bars that scroll a random level in from the left while
 * playing. startPlayAnimator launches a timer flow. Each tick shifts targets one slot right, keeps
 * the old values in previous and puts a new random level at index 0. It then restarts a 200 ms
 * animator whose updates go to AnimatorUpdateDispatcher along with this view. onDraw draws each
 * bar from heights, centred vertically. The animator exists only after the view is attached:
 * onAttachedToWindow creates it, and detaching cancels both the timer job and the animator through
 * stopPlaying.
 */
package com.velvoto.crucio.ui.media.audio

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.random.Random
import li.etc.kotlinext.coroutines.flow.TimerFlows
import unnamed.AnimatorUpdateDispatcher
import unnamed.MainCoroutineScope
import unnamed.scaleDeltaOffset
import unnamed.solveFactor

class DialogAudioWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, Resources.getSystem().displayMetrics)
    var barCount = 7
    private var lineSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3F, Resources.getSystem().displayMetrics)
    private var minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5F, Resources.getSystem().displayMetrics)

    private var offsetX = 0f
    val heights: FloatArray
    val targets: FloatArray
    val previous: FloatArray

    private var animator: ValueAnimator? = null

    private var job: Job? = null

    init {
        if (attrs != null) {
            // Each attribute falls back to the value set above, so a layout can override any one
            // of them alone.
            context.obtainStyledAttributes(attrs, R.styleable.DialogAudioWaveView).apply {
                barCount = getInteger(R.styleable.DialogAudioWaveView_dav_count, 7)
                lineWidth = getDimension(R.styleable.DialogAudioWaveView_dav_line_width, lineWidth)
                lineSpace = getDimension(R.styleable.DialogAudioWaveView_dav_line_space, lineSpace)
                minHeight = getDimension(R.styleable.DialogAudioWaveView_dav_min_height, minHeight)
                recycle()
            }
        }

        // Sized here, after the styled attributes may have changed barCount, which is why these
        // vals have no initializer at their declaration.
        heights = FloatArray(barCount)
        targets = FloatArray(barCount)
        previous = FloatArray(barCount)

        paint.color = 0xFFA0E75A.toInt()
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = lineWidth
    }

    fun startPlayAnimator() {
        // Cancelling first keeps at most one timer collecting when this is called twice.
        job?.cancel()
        job = MainCoroutineScope.launch {
            // flowOn moves the timer upstream onto Dispatchers.IO while the collect block runs in
            // MainCoroutineScope's context; catch swallows any upstream error and ends the flow
            // without a crash.
            TimerFlows.interval(0, 200)
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect {
                    // nextInt excludes the upper bound, so the level is 5..49 divided by 50, that
                    // is 0.10 to 0.98; a draw of 30 gives 0.6.
                    val level = Random.nextInt(MIN_LEVEL.toInt(), MAX_LEVEL.toInt()) / MAX_LEVEL.toFloat()

                    // shift the bars by one and put the new level in front
                    for (i in 0 until barCount) {
                        // previous must be copied before the shift below overwrites targets.
                        previous[i] = targets[i]
                    }
                    // Walks downward so each slot is read before it is overwritten.
                    for (i in barCount - 1 downTo 1) {
                        targets[i] = targets[i - 1]
                    }
                    targets[0] = level

                    // Null before the first attach, so targets still shift but nothing animates;
                    // cancel then start runs a fresh 200 ms pass from 0.
                    animator?.apply {
                        cancel()
                        start()
                    }
                }
        }
    }

    fun stopPlaying() {
        job?.cancel()
        animator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new animator is built on every attach.
        animator = ValueAnimator.ofFloat(0f, 1f)
            .apply {
                duration = 200
                interpolator = LinearInterpolator()
                addUpdateListener(AnimatorUpdateDispatcher(this@DialogAudioWaveView, 10))
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer job so ticks do not keep running for a view that is off screen.
        stopPlaying()
    }

    override fun onDraw(canvas: Canvas) {
        val centerY: Int = height / 2
        val lineWidthHalf = lineWidth / 2f

        // Strokes are centred on x, so the first bar starts half a line width in from offsetX.
        var startX = lineWidthHalf + offsetX

        for (i in 0 until barCount) {
            val lineHeight = measuredHeight.toFloat().scaleDeltaOffset(minHeight, heights[i], minHeight)
            canvas.drawLine(startX, centerY - lineHeight / 2f, startX, centerY + lineHeight / 2f, paint)

            startX += lineWidth + lineSpace
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // E.g. 7 bars of 4 dp in a 100 dp view leave 72 dp, passed to solveFactor with the 6 gaps.
        val contentWidth = w.toFloat() - barCount * lineWidth
        offsetX = (barCount - 1).toFloat().solveFactor(lineSpace, contentWidth, 2f)
    }

    companion object {
        const val MAX_LEVEL = 50.toByte()
        const val MIN_LEVEL = 5.toByte()
    }
}

/*
 * Shows dots that appear one at a time and then clear, repeating for MAX_CYCLES cycles before the
 * view hides itself. scheduleFrame redraws and reposts frameRunnable every FRAME_DELAY. Each
 * onDraw advances dotStep, and every fourth draw completes a cycle. Becoming visible, in itself
 * and in its window, resets cycleCount and restarts the loop. Any other visibility stops it.
 */
package com.velvoto.crucio.view.widget.live

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import li.etc.skycommons.view.ViewUtil

/**
 * 合作连线等待点点动画
 */
class InitializeLiveCooperationWaitingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var viewWidth = 0
    private var startX = 0f
    private var centerY = 0f
    private var cycleCount = 0
    private var dotStep = -1
    private val dotSpacing = ViewUtil.dpToPx(3f).toFloat()
    private val dotRadius = dotSpacing / 2f
    private val edgePadding = ViewUtil.dpToPx(2f).toFloat()

    /**
     * After MAX_CYCLES the view sets itself GONE. That reaches onVisibilityChanged, which removes
     * the pending callback. Otherwise the next frame is queued.
     */
    private val frameRunnable = Runnable {
        if (cycleCount == MAX_CYCLES) {
            visibility = GONE
        } else {
            scheduleFrame()
        }
    }

    init {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
    }

    fun scheduleFrame() {
        // Removing first leaves at most one pending callback when visibility events call this
        // repeatedly. handler is null while detached, so these calls then do nothing.
        handler?.removeCallbacks(frameRunnable)
        invalidate()
        handler?.postDelayed(frameRunnable, FRAME_DELAY)
    }

    fun cancelFrame() {
        handler?.removeCallbacks(frameRunnable)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        // Centres the group: 3 dots of dotSpacing width plus 2 gaps of edgePadding, that is 9dp +
        // 4dp = 13dp.
        startX = (w - DOT_COUNT * dotSpacing - (DOT_COUNT - 1) * edgePadding) / 2f
        centerY = h / 2f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draws 0, 1, 2, then 3 dots over four frames, which is 1.6s per cycle, so five cycles
        // last about 8s.
        dotStep += 1
        for (index in 0 until dotStep) {
            // Same as startX + dotSpacing / 2 + index × (dotSpacing + edgePadding): dots 3dp wide
            // with 2dp gaps.
            val centerX = startX + (index + 1) * dotSpacing - dotSpacing / 2 + index * edgePadding
            canvas.drawCircle(centerX, centerY, dotRadius, paint)
        }
        if (dotStep == DOT_COUNT) {
            cycleCount += 1
            dotStep = -1
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView === this) {
            if (visibility == VISIBLE) {
                cycleCount = 0
                scheduleFrame()
            } else {
                cancelFrame()
            }
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        val visible = this.visibility == VISIBLE && visibility == VISIBLE
        if (visible) {
            cycleCount = 0
            scheduleFrame()
        } else {
            cancelFrame()
        }
    }

    companion object {
        private const val DOT_COUNT = 3
        private const val MAX_CYCLES = 5
        private const val FRAME_DELAY = 400L
    }
}

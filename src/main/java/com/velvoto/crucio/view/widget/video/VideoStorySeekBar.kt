/*
 * A touch view holding a white, anti-aliased fill paint and a 24dp thumb size. Its onDraw only
 * calls the superclass, and onTouchEvent consumes every event.
 */
package com.velvoto.crucio.view.widget.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import li.etc.skycommons.view.DimenUtils

/**
 * 短剧播放拖动条
 *
 */
class VideoStorySeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbSize = DimenUtils.dpToPx(24F)

    init {
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

    }

    /**
     * Returning true for every event claims the whole gesture, so the later move and up events are
     * delivered to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        val action = event.action
        val action1 = MotionEvent.actionToString(action)
        "onTouchEvent  $action1"


        return true
    }
}

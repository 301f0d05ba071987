/*
 * Overlay that places full-height mark and highlight views by their horizontal centre. Each call
 * inflates, adds and returns a new child; removing children is up to the caller.
 */
package com.velvoto.crucio.view.vsmark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.velvoto.crucio.R
import li.etc.skycommons.view.DimenUtils

class VsMarkTimestampView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Widths in pixels, used both to size each child and to centre it.
     */
    private val pointWidth = DimenUtils.dpToPx(22F)
    private val coverWidth = DimenUtils.dpToPx(26F)

    fun addPointView(centerX: Int): View {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_video_mark_timestamp_point_view, this, false)
        val params = LayoutParams(pointWidth, LayoutParams.MATCH_PARENT)
        // Centre minus half the width, using integer division; e.g. a 66 px width at centre 500
        // gives a margin of 467.
        params.leftMargin = centerX - pointWidth / 2
        addView(layout, params)
        return layout
    }

    fun addCoverView(centerX: Int): View {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_video_mark_timestamp_cover_view, this, false)
        val params = LayoutParams(coverWidth, LayoutParams.MATCH_PARENT)
        params.leftMargin = centerX - coverWidth / 2
        addView(layout, params)
        return layout
    }
}

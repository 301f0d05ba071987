/*
 * Draws a blurred shadow in the shape of a pill inside the view's padding. On each draw the
 * content rectangle is recomputed from the current size and padding, and one shared paint fills
 * it.
 */
package com.velvoto.crucio.feature.home.binder

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import unnamed.DimenUtils

class HomeNavigationShadowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x1A000000
        // An OUTER blur paints only outside the shape, so the shadow lands in the padding area and
        // is clipped where the padding is too small.
        maskFilter = BlurMaskFilter(DimenUtils.dpToPxFloat(10f), BlurMaskFilter.Blur.OUTER)
    }
    val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bounds.set(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())
        // Half the height rounds the ends fully: a 40 px tall rectangle gets a radius of 20 px.
        val radius = bounds.height() / 2f
        canvas.drawRoundRect(bounds, radius, radius, shadowPaint)
    }
}

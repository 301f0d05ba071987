/*
 * Applies a given Typeface to text for both drawing and measuring. Bold or italic that the paint's
 * current typeface has but the new one lacks is imitated with fake bold and a -0.25 skew, and then
 * the typeface is swapped in.
 */
package com.velvoto.crucio.ui.widget.span

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(private val typeface: Typeface) : TypefaceSpan(null as String?) {
    override fun updateDrawState(paint: TextPaint) {
        TypefaceStyler.applyStyle(paint, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        TypefaceStyler.applyStyle(paint, typeface)
    }

    companion object TypefaceStyler {
        fun applyStyle(paint: TextPaint, typeface: Typeface) {
            // A paint with no typeface counts as style 0, so nothing is faked.
            val oldStyle = paint.typeface?.style ?: 0

            // 计算需要应用的新样式
            val fake = oldStyle and typeface.style.inv()

            // For example, an old style of BOLD_ITALIC (3) and a new typeface of ITALIC (2) give
            // fake = 3 and not 2 = 1, so only fake bold is set.
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }

            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }

            paint.typeface = typeface
        }
    }
}

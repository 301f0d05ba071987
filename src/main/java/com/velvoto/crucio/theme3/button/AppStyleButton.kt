/*
 * Button that keeps its style number in a ckr helper, set from the btn_style XML attribute or
 * through setStyle, and calls that helper after each superclass layout pass and draw.
 */
package com.velvoto.crucio.theme3.button

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.velvoto.cruciotheme.R
import com.umeng.umzid.pro.ckr
import li.etc.skywidget.button.CyveNia

class AppStyleButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CyveNia(context, attrs, defStyleAttr) {
    private val styleHelper = ckr(this)

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.AppStyleButton)

            // An XML tag without btn_style yields 1.
            styleHelper.a = a.getInt(R.styleable.AppStyleButton_btn_style, 1)

            a.recycle()
        }

        styleHelper.a(styleHelper.a)
        styleHelper.a()
    }

    fun setStyle(style: Int) {
        // A repeated value returns early; the helper's a(style) and a() run before the stored
        // number changes, so both still see the old one.
        if (styleHelper.a != style) {
            styleHelper.a(style)
            styleHelper.a()

            styleHelper.a = style
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        styleHelper.c()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        styleHelper.a(canvas)
    }
}

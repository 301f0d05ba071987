/*
 * A button built on CyveNia that hands its styling to a ButtonStyleController. Construction reads
 * the AppStyleButton XML attributes into the controller and then refreshes it. refreshStyle and
 * onLayout each run the superclass first and then forward to the controller.
 */
package com.velvoto.theme.button

import android.content.Context
import android.util.AttributeSet
import app.ui.button.ButtonStyleController
import com.velvoto.theme.R
import li.etc.skywidget.button.CyveNia

open class AppStyleButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CyveNia(context, attrs, defStyleAttr) {
    val styleDelegate = ButtonStyleController(this)

    override fun refreshStyle() {
        super.refreshStyle()
        styleDelegate.refreshStyle()
    }

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.AppStyleButton, 0, 0
            )
            // Attributes are read only when XML attributes were given, and the TypedArray is
            // recycled right after, so it must not be touched again.
            styleDelegate.readStyleAttributes(typedArray)
            typedArray.recycle()
        }
        // This runs even without XML attributes, so a button created in code still gets the
        // controller's style.
        styleDelegate.refreshStyle()
    }

    fun setStyleType(type: Int) {
        styleDelegate.setStyleType(type)
    }

    /**
     * Text in [textColor] over a [backgroundColor] fill, the same in every state; applied at once,
     * until the next [refreshStyle] rebuilds the style's own colours.
     */
    fun setColors(textColor: Int, backgroundColor: Int) {
        setTextColor(textColor)
        styleDelegate.setFillColor(android.content.res.ColorStateList.valueOf(backgroundColor))
        background = styleDelegate.createBackground()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        styleDelegate.onLayout(changed, left, top, right, bottom)
    }
}

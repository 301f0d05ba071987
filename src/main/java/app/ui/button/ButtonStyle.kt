package app.ui.button

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * Style values the controller pushes into the shape and the TextView. Nullable members mean none
 * for that property.
 */
interface ButtonStyle {
    // background color state list.
    val backgroundColor: ColorStateList?
        get() = null

    // background drawable.
    val backgroundDrawable: Drawable?
        get() = null

    // text color
    fun textColor(): ColorStateList

    // ripple color
    val rippleColor: ColorStateList

    // button strokeColor
    val strokeColor: ColorStateList?

    // button cornerRadius in pixel.
    val cornerRadius: Float

    // button minHeight in pixel.
    val minHeight: Int

    // button stroke width.
    fun strokeWidth(): Float
}

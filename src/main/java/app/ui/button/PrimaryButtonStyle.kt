/*
 * Describes a large outlined button with a transparent background and a transparent ripple. One
 * pressed/disabled/normal list serves as both the text color and the stroke color, and the small
 * variant inherits these colors.
 */
package app.ui.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.velvoto.theme.R
import app.util2.SystemBarDimens

open class PrimaryButtonStyle(context: Context) : ButtonStyleBase(context) {

    /**
     * Built once per instance at construction, so text and stroke return the same object. Unlike
     * the getters in OutlineButtonStyle, it is not rebuilt on each read.
     */
    private val colorStateList = createPressedColorList(
        ContextCompat.getColor(context, R.color.v5_blue),
        ContextCompat.getColor(context, R.color.v5_pressed_blue),
        ContextCompat.getColor(context, R.color.fade_black_10_daynight)
    )

    override fun textColor(): ColorStateList = colorStateList

    /**
     * The ripple list is transparent in every state, so visible pressed feedback comes from the
     * pressed entry of the text and stroke colors.
     */
    override val rippleColor: ColorStateList
        get() = ColorStateList.valueOf(Color.TRANSPARENT)

    override val strokeColor: ColorStateList
        get() = colorStateList

    override val minHeight: Int
        get() = SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_height_large)

    override fun strokeWidth(): Float {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_stroke_small).toFloat()
    }

    override val backgroundColor: ColorStateList
        get() = ColorStateList.valueOf(Color.TRANSPARENT)

    override val cornerRadius: Float
        get() = SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_radius_12).toFloat()

    @get:StyleRes
    override val textAppearance: Int
        get() = R.style.theme_text_appearance_button_large
}

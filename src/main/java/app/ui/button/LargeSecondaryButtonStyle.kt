/*
 * Defines a large outlined button for ButtonStyleBase. The background and ripple are transparent,
 * so the visible shape is a stroke whose colour, like the text colour, comes from a three-colour
 * pressed list. SmallSecondaryButtonStyle inherits all of this and changes only the size, radius
 * and text appearance.
 */
package app.ui.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color

import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import app.util2.SystemBarDimens
import com.velvoto.theme.R

open class LargeSecondaryButtonStyle(context: Context) : ButtonStyleBase(context) {
    /**
     * A transparent ripple draws nothing visible, so press feedback here rests on the pressed
     * colours in strokeColor and textColor.
     */
    override val rippleColor: ColorStateList
        get() = ColorStateList.valueOf(Color.TRANSPARENT)
    /**
     * Non-null here, unlike the strokeless styles such as LargeTextButtonStyle, and paired with a
     * non-zero strokeWidth. A null colour or a zero width would leave no visible outline on the
     * transparent background.
     */
    override val strokeColor: ColorStateList?
        get() = ButtonColorStateLists.createPressedColorList(
            ContextCompat.getColor(context, R.color.fade_black_10_daynight),
            ContextCompat.getColor(context, R.color.v5_pressed_fade_10),
            ContextCompat.getColor(context, R.color.fade_black_3_daynight)
        )

    override fun textColor(): ColorStateList {
        return ButtonColorStateLists.createPressedColorList(
            ContextCompat.getColor(context, R.color.fade_black_20_daynight),
            ContextCompat.getColor(context, R.color.v5_pressed_fade_20),
            ContextCompat.getColor(context, R.color.fade_black_10_daynight)
        )
    }

    override val minHeight: Int get() {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_height_large)
    }

    /**
     * Read from the small stroke dimension, so the small subclass inherits the same stroke
     * thickness.
     */
    override fun strokeWidth(): Float {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_stroke_small).toFloat()
    }

    override val backgroundColor: ColorStateList get() {
        return ColorStateList.valueOf(Color.TRANSPARENT)
    }

    override val cornerRadius: Float get() {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_radius_12).toFloat()
    }

    @get:StyleRes
    override val textAppearance: Int get() {
        return R.style.theme_text_appearance_button_large
    }
}

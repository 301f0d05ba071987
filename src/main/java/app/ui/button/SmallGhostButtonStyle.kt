/*
 * Defines a small outlined button for ButtonStyleBase directly, without a large parent. It has a
 * transparent fill, a stroke drawn from a three-colour pressed list, fixed-colour text and an
 * alpha ripple. Its height, radius and text appearance use the small resources from the start.
 */
package app.ui.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color

import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import app.util2.SystemBarDimens
import com.velvoto.theme.R

open class SmallGhostButtonStyle(context: Context) : ButtonStyleBase(context) {
    override val rippleColor: ColorStateList
        get() = ButtonColorStateLists.createAlphaColorList(
            ContextCompat.getColor(context, R.color.fade_black_5_daynight_10)
        )
    override val strokeColor: ColorStateList?
        get() = ButtonColorStateLists.createPressedColorList(
            ContextCompat.getColor(context, li.etc.skycommons.R.color.fade_white_10),
            ContextCompat.getColor(context, R.color.v5_pressed_fade_10),
            ContextCompat.getColor(context, R.color.fade_white_3_daynight)
        )

    /**
     * Both arguments are the same colour, so the text never changes colour with state. State
     * feedback comes only from the stroke list and the ripple.
     */
    override fun textColor(): ColorStateList {
        return ButtonColorStateLists.createBasicColorList(
            ContextCompat.getColor(context, li.etc.skycommons.R.color.fade_white_20),
            ContextCompat.getColor(context, li.etc.skycommons.R.color.fade_white_20)
        )
    }

    override val minHeight: Int get() {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_height_small)
    }

    /**
     * A non-zero width is needed for strokeColor to show at all, since the background is
     * transparent.
     */
    override fun strokeWidth(): Float {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_stroke_small).toFloat()
    }

    override val backgroundColor: ColorStateList get() {
        return ColorStateList.valueOf(Color.TRANSPARENT)
    }

    override val cornerRadius: Float get() {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_radius_10).toFloat()
    }

    @get:StyleRes
    override val textAppearance: Int get() {
        return R.style.theme_text_appearance_button_small
    }
}

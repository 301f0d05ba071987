/*
 * Describes a large button whose face is a gradient drawable rather than a flat colour, for
 * ButtonStyleBase to read through these overrides. Each getter resolves its colour or dimension
 * from resources on every read, so the values follow the context's current theme. The ripple comes
 * from an alpha colour list and the text from a two-colour list, and there is no stroke:
 * strokeColor is null and the width is 0.
 */
package app.ui.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable

import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import app.util2.SystemBarDimens
import com.velvoto.theme.R

open class GradientButtonStyle(context: Context) : ButtonStyleBase(context) {
    override val rippleColor: ColorStateList
        get() = ButtonColorStateLists.createAlphaColorList(
            ContextCompat.getColor(context, R.color.fade_black_5_daynight_10)
        )
    override val strokeColor: ColorStateList?
        get() = null

    override fun textColor(): ColorStateList {
        return ButtonColorStateLists.createBasicColorList(
            ContextCompat.getColor(context, li.etc.skycommons.R.color.white),
            ContextCompat.getColor(context, li.etc.skycommons.R.color.fade_white_20)
        )
    }

    override val minHeight: Int get() {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_height_large)
    }

    override fun strokeWidth(): Float {
        return 0f
    }

    override val cornerRadius: Float get() {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_radius_12).toFloat()
    }

    @get:StyleRes
    override val textAppearance: Int get() {
        return R.style.theme_text_appearance_button_large
    }

    /**
     * The cast throws if the drawable resource is not a GradientDrawable or cannot be loaded.
     * backgroundColor is not overridden, so ButtonStyleBase supplies it.
     */
    override val backgroundDrawable: GradientDrawable get() {
        return ContextCompat.getDrawable(context, R.drawable.v5_bg_gradient_green_blue) as GradientDrawable
    }
}

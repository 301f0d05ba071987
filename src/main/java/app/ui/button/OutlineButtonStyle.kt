/*
 * Describes a large filled button: a colored background with white text while enabled, faded
 * colors while disabled, no stroke, and a ripple from the alpha-doubled list. Every getter
 * resolves its resources and builds a new ColorStateList on each read.
 */
package app.ui.button

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.velvoto.theme.R
import app.util2.SystemBarDimens

open class OutlineButtonStyle(context: Context) : ButtonStyleBase(context) {

    override fun textColor(): ColorStateList = createBasicColorList(
        ContextCompat.getColor(context, li.etc.skycommons.R.color.white),
        ContextCompat.getColor(context, R.color.fade_black_10_daynight)
    )

    override val rippleColor: ColorStateList
        get() = createAlphaColorList(
            ContextCompat.getColor(context, R.color.fade_black_5_daynight_10)
        )

    /**
     * No stroke color is supplied, and the stroke width below is zero.
     */
    override val strokeColor: ColorStateList?
        get() = null

    override val minHeight: Int
        get() = SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_height_large)

    override fun strokeWidth(): Float = 0f

    /**
     * The disabled background reuses the same fade color resource that the ripple is built from.
     */
    override val backgroundColor: ColorStateList
        get() = createBasicColorList(
            ContextCompat.getColor(context, R.color.v5_blue),
            ContextCompat.getColor(context, R.color.fade_black_5_daynight_10)
        )

    override val cornerRadius: Float
        get() = SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_radius_12).toFloat()

    @get:StyleRes
    override val textAppearance: Int
        get() = R.style.theme_text_appearance_button_large
}

/*
 * Gives ButtonStyleBase a large filled button with no stroke, whose background and text each come
 * from a two-colour list and whose ripple is an alpha list. It differs from YellowButtonStyle only
 * in the first background colour.
 */
package app.ui.button

import android.content.Context
import android.content.res.ColorStateList

import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import app.util2.SystemBarDimens
import com.velvoto.theme.R

/**
 * Open so SmallVipButtonStyle keeps these colours. There is no stroke: strokeColor is null and
 * strokeWidth returns 0.
 */
open class VipButtonStyle(context: Context) : ButtonStyleBase(context) {
    override val rippleColor: ColorStateList
        get() = ButtonColorStateLists.createAlphaColorList(ContextCompat.getColor(context, li.etc.skycommons.R.color.fade_white_10))
    override val strokeColor: ColorStateList?
        get() = null


    override fun textColor(): ColorStateList {
        return ButtonColorStateLists.createBasicColorList(ContextCompat.getColor(context, li.etc.skycommons.R.color.fade_black_80), ContextCompat.getColor(context, li.etc.skycommons.R.color.fade_white_10))
    }

    /**
     * This is the large height. SmallVipButtonStyle overrides it along with cornerRadius and
     * textAppearance.
     */
    override val minHeight: Int get() {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_height_large)
    }

    override fun strokeWidth(): Float {
        return 0f
    }

    /**
     * The second colour is the same resource as the second colour of textColor and the base of the
     * ripple, so changing it here alone would split them.
     */
    override val backgroundColor: ColorStateList get() {
        return ButtonColorStateLists.createBasicColorList(ContextCompat.getColor(context, R.color.v5_vip), ContextCompat.getColor(context, li.etc.skycommons.R.color.fade_white_10))
    }

    override val cornerRadius: Float get() {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_radius_12).toFloat()
    }

    @get:StyleRes
    override val textAppearance: Int get() {
        return R.style.theme_text_appearance_button_large
    }
}

package app.ui.button

import android.content.Context

import androidx.annotation.StyleRes

import app.util2.SystemBarDimens
import com.velvoto.theme.R

/**
 * Only height, corner radius and text appearance change here. Ripple, fills and the zero stroke
 * come from LargeFlatButtonStyle.
 */
class SmallFlatButtonStyle(context: Context) : LargeFlatButtonStyle(context) {
    override fun getCornerRadius2(): Int {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_height_small)
    }

    override fun getCornerRadius(): Float {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_radius_10).toFloat()
    }

    @StyleRes
    override fun getTextAppearance(): Int {
        return R.style.theme_text_appearance_button_small
    }
}

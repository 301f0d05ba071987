/*
 * Keeps the fill, text and ripple colours and the zero stroke of YellowButtonStyle and replaces
 * only minHeight, cornerRadius and textAppearance with small resources. Colour edits belong in the
 * parent.
 */
package app.ui.button

import android.content.Context

import androidx.annotation.StyleRes

import app.util2.SystemBarDimens
import com.velvoto.theme.R

class SmallYellowButtonStyle(context: Context) : YellowButtonStyle(context) {
    override val minHeight: Int get() {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_height_small)
    }

    override val cornerRadius: Float get() {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_radius_10).toFloat()
    }

    @get:StyleRes
    override val textAppearance: Int get() {
        return R.style.theme_text_appearance_button_small
    }
}

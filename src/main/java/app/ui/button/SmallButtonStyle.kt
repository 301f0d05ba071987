/*
 * Keeps the PrimaryButtonStyle colors, stroke and ripple, and swaps in the small button height,
 * the radius 10 dimension and the small text appearance.
 */
package app.ui.button

import android.content.Context
import androidx.annotation.StyleRes
import com.velvoto.theme.R
import app.util2.SystemBarDimens

class SmallButtonStyle(context: Context) : PrimaryButtonStyle(context) {

    override val minHeight: Int
        get() = SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_height_small)

    override val cornerRadius: Float
        get() = SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_radius_10).toFloat()

    @get:StyleRes
    override val textAppearance: Int
        get() = R.style.theme_text_appearance_button_small
}

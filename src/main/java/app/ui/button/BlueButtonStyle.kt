package app.ui.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color

import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import app.util2.SystemBarDimens
import com.velvoto.theme.R

/**
 * Open so SmallBlueButtonStyle reuses these colours. There is no stroke: strokeColor is null and
 * strokeWidth returns 0.
 */
open class BlueButtonStyle(context: Context) : ButtonStyleBase(context) {
    /**
     * Declared non-null, narrowing the base type, so subclass overrides cannot return null. A
     * transparent ripple draws nothing, so press feedback relies on the pressed colour in
     * textColor.
     */
    override val rippleColor: ColorStateList
        get() = ColorStateList.valueOf(Color.TRANSPARENT)
    override val strokeColor: ColorStateList?
        get() = null

    override fun textColor(): ColorStateList {
        return ButtonColorStateLists.createPressedColorList(
            ContextCompat.getColor(context, R.color.v5_blue),
            ContextCompat.getColor(context, R.color.v5_pressed_blue),
            ContextCompat.getColor(context, R.color.fade_black_10_daynight)
        )
    }

    /**
     * Despite the method name, this reads the large button height dimension in pixels.
     */
    override val minHeight: Int get() {
        return SystemBarDimens.getDimenPixelSize(context, R.dimen.v5_button_height_large)
    }

    override fun strokeWidth(): Float {
        return 0f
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

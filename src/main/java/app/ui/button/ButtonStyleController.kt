/*
 * Picks a ButtonStyle by integer code and pushes its look onto a TextView. updateButtonStyle
 * builds the style and hands its fill, drawable, radius, stroke and ripple to the inherited
 * ShapeHelper setters. applyButtonStyle then sets the text appearance, minimum height, text color
 * and the background from createBackground. Callers either set the code with setStyleType, or read
 * it with readStyleAttributes and then call refreshStyle, because reading alone applies nothing.
 */
package app.ui.button

import android.content.res.TypedArray
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.velvoto.theme.R
import cyvenia.ShapeHelper

class ButtonStyleController(val button: TextView) : ShapeHelper(button) {
    /**
     * Starts at 20, the same code that the attribute read and the when fallback use.
     */
    private var styleType = 20
    lateinit var buttonStyle: ButtonStyle

    private fun applyButtonStyle() {
        val theButtonStyle = buttonStyle
        if (theButtonStyle is ButtonStyleBase) {
            TextViewCompat.setTextAppearance(button, theButtonStyle.textAppearance)
        }
        button.minimumHeight = buttonStyle.minHeight
        button.setTextColor(buttonStyle.textColor())
        button.background = createBackground()
    }

    fun setStyleType(newStyleType: Int) {
        // Equal codes return early. A first call with 20 on a fresh controller therefore leaves
        // buttonStyle unset, while refreshStyle applies the style regardless.
        if (styleType == newStyleType) {
            return
        }
        // The style must be built before it is applied, because applyButtonStyle reads the
        // lateinit buttonStyle.
        updateButtonStyle(newStyleType)
        applyButtonStyle()
        styleType = newStyleType
    }

    fun refreshStyle() {
        updateButtonStyle(styleType)
        applyButtonStyle()
    }

    fun updateButtonStyle(newStyleType: Int) {
        val context = button.context
        // Each call creates a new style instance, and any code outside 20 to 39 gets
        // OutlineButtonStyle.
        buttonStyle = when (newStyleType) {
            20 -> OutlineButtonStyle(context)
            21 -> SmallOutlineButtonStyle(context)
            22 -> LargeTextButtonStyle(context)
            23 -> SmallTextButtonStyle(context)
            24 -> LargeFlatButtonStyle(context)
            25 -> SmallFlatButtonStyle(context)
            26 -> BlueButtonStyle(context)
            27 -> SmallBlueButtonStyle(context)
            28 -> PrimaryButtonStyle(context)
            29 -> SmallButtonStyle(context)
            30 -> LargeSecondaryButtonStyle(context)
            31 -> SmallSecondaryButtonStyle(context)
            32 -> LargeOutlineButtonStyle(context)
            33 -> SmallOutlineButtonStyle2(context)
            34 -> YellowButtonStyle(context)
            35 -> SmallYellowButtonStyle(context)
            36 -> VipButtonStyle(context)
            37 -> SmallVipButtonStyle(context)
            38 -> GradientButtonStyle(context)
            39 -> SmallGhostButtonStyle(context)
            else -> OutlineButtonStyle(context)
        }
        // Fill and drawable are set only when the style supplies them, while the stroke color is
        // passed even when it is null.
        buttonStyle.backgroundColor?.let { setFillColor(it) }
        buttonStyle.backgroundDrawable?.let { setBaseDrawable(it) }
        buttonStyle.cornerRadius.let { setCornerRadius(it) }
        setStrokeColor(buttonStyle.strokeColor)
        setStrokeWidth(buttonStyle.strokeWidth())
        setRippleColor(buttonStyle.rippleColor)
    }

    fun readStyleAttributes(typedArray: TypedArray) {
        styleType = typedArray.getInt(R.styleable.AppStyleButton_btn_style, 20)
    }

    companion object
}

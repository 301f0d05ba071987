/*
 * Styles a TextView as a button. selectStyle turns a numeric id into a style provider and copies
 * its values into the inherited rounded-background properties. applyStyle then pushes text
 * appearance, minimum height, text color and a built background onto the view. selectStyle must
 * run first, since buttonStyle is lateinit and reading it earlier throws.
 */
package unnamed

import android.widget.TextView
import androidx.core.widget.TextViewCompat
import java.util.Objects
import app.ui.button.OutlineButtonStyle

class TextViewButtonStyler(val textView: TextView) : RoundCornerBackground(textView) {
    lateinit var buttonStyle: StyleProvider
    var styleId = 20

    fun applyStyle() {
        // Inside apply, unqualified names resolve first to the provider's members, so gravity,
        // alpha and strokeColor here feed the text-appearance resource, the minimum height and the
        // text color.
        buttonStyle.apply {
            TextViewCompat.setTextAppearance(textView, gravity)
            textView.minimumHeight = alpha
            textView.setTextColor(strokeColor)
            textView.background = createBackground()
        }
    }

    fun selectStyle(styleId: Int) {
        // Ids 20 through 39 each pick one provider; any other id gets V5ButtonStyle, like 20.
        // requireNonNull throws a NullPointerException if the view has no context.
        buttonStyle = when (styleId) {
            20 -> V5ButtonStyle(Objects.requireNonNull(textView.context))
            21 -> OutlineButtonStyle(Objects.requireNonNull(textView.context))
            22 -> ThemedButtonStyle(Objects.requireNonNull(textView.context))
            23 -> SmallButtonStyle5(Objects.requireNonNull(textView.context))
            24 -> LargeFadeButtonStyle(Objects.requireNonNull(textView.context))
            25 -> GhostButtonStyle(Objects.requireNonNull(textView.context))
            26 -> ThemedButtonBase(Objects.requireNonNull(textView.context))
            27 -> SmallButtonStyle6(Objects.requireNonNull(textView.context))
            28 -> ThemeButtonStyle(Objects.requireNonNull(textView.context))
            29 -> SmallButtonStyle3(Objects.requireNonNull(textView.context))
            30 -> V5ButtonTheme(Objects.requireNonNull(textView.context))
            31 -> SmallButtonStyle4(Objects.requireNonNull(textView.context))
            32 -> ThemeButtonStyle2(Objects.requireNonNull(textView.context))
            33 -> SmallButtonStyle(Objects.requireNonNull(textView.context))
            34 -> YellowButtonStyle(Objects.requireNonNull(textView.context))
            35 -> SmallButtonStyle2(Objects.requireNonNull(textView.context))
            36 -> ThemedButtonStyle2(Objects.requireNonNull(textView.context))
            37 -> SmallButtonStyle7(Objects.requireNonNull(textView.context))
            38 -> GreenGradientButtonStyle(Objects.requireNonNull(textView.context))
            39 -> ButtonThemeStyle(Objects.requireNonNull(textView.context))
            else -> V5ButtonStyle(Objects.requireNonNull(textView.context))
        }
        // Only non-null values override, so a provider without a tint list or drawable leaves the
        // previous fill color or background in place.
        buttonStyle.tintList?.let { fillColor = it }
        buttonStyle.backgroundDrawable?.let { background = it }
        // Fields are copied across differently named properties, e.g. the style's iconSize
        // becomes the radius and its textSize the stroke width.
        radius = buttonStyle.iconSize
        strokeWidth = buttonStyle.textSize
        rippleColor = buttonStyle.iconTint
        strokeColor = buttonStyle.textColor
    }
}

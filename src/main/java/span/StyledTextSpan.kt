package span

import unnamed.TextSpan

/**
 * The text span that RoundBackgroundSpan extends: unnamed.TextSpan built from a TextStyle, the
 * builder form its callers use. width is the span width that getSize stores and draw centres in.
 */
open class StyledTextSpan(textStyle: TextStyle) : TextSpan(textStyle.config) {
    var width: Int
        get() = spanWidth
        set(value) {
            spanWidth = value
        }

    class TextStyle private constructor(val config: TextSpan.TextConfig) {
        class Builder {
            private val defaults = TextSpan.TextConfig()
            private var textColor: Int = defaults.textColor
            private var textSize: Int = defaults.textSize

            fun setTextColor(textColor: Int): Builder {
                this.textColor = textColor
                return this
            }

            /** In pixels. */
            fun setTextSize(textSize: Int): Builder {
                this.textSize = textSize
                return this
            }

            fun build(): TextStyle = TextStyle(
                TextSpan.TextConfig(defaults.textBold, textColor, textSize, defaults.offsetX, defaults.typeface)
            )
        }
    }
}

package labelstyle

import android.graphics.Color
import unnamed.TextSpan

/** The text of a label span: its colour and size (px). */
object LabelStyle {

    class Style private constructor(val textColor: Int, val textSize: Float) {

        /** The text config a [TextSpan] draws with. */
        fun toTextConfig(): TextSpan.TextConfig = TextSpan.TextConfig(textColor = textColor, textSize = textSize.toInt())

        class Builder {
            private var textColor = Color.BLACK
            private var textSize = 30f

            fun textColor(textColor: Int) = apply { this.textColor = textColor }

            fun textSize(textSize: Float) = apply { this.textSize = textSize }

            fun build(): Style = Style(textColor, textSize)
        }
    }
}

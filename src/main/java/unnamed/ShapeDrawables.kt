package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/** Plain shape backgrounds built in code. */
object ShapeDrawables {
    /**
     * A solid rounded rectangle (a tag label's background): [radius] in px, [color] a "#RRGGBB" or
     * "#AARRGGBB" string; an empty or unparsable colour gives a translucent white.
     */
    @JvmStatic
    fun roundedColor(radius: Int, color: String?): GradientDrawable {
        val fill = try {
            if (color.isNullOrEmpty()) 0x33FFFFFF else Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            0x33FFFFFF
        }
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius.toFloat()
            setColor(fill)
        }
    }
}

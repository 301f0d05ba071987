/*
 * Builds a top-to-bottom gradient drawable whose color stops depend on whether the night UI is on.
 */
package drawable

import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils

/**
 * At night both stops are one color, so the gradient is flat; otherwise each of five stops
 * composites the same overlay color over a different base color.
 */
class GradientBackground(isNightUI: Boolean) : GradientDrawable(
    GradientDrawable.Orientation.TOP_BOTTOM,
    if (isNightUI) intArrayOf(0xFF0F1312.toInt(), 0xFF0F1312.toInt()) else intArrayOf(
        ColorUtils.compositeColors(0x99FFFFFF.toInt(), 0xFFE1E8F9.toInt()),
        ColorUtils.compositeColors(0x99FFFFFF.toInt(), 0xFFE0EDF8.toInt()),
        ColorUtils.compositeColors(0x99FFFFFF.toInt(), 0xFFE0E4F8.toInt()),
        ColorUtils.compositeColors(0x99FFFFFF.toInt(), 0xFFE6E2EF.toInt()),
        ColorUtils.compositeColors(0x99FFFFFF.toInt(), 0xFFDAE2F5.toInt())
    )
)

/*
 * Derives from night mode and an optional story color whether a color is set and whether dark text
 * is used.
 */
package unnamed

import android.graphics.Color
import androidx.core.graphics.ColorUtils

data class UgcWritingUiState(
    val isNightUiActive: Boolean = false,
    val storyColorHue: Int? = null
) {
    val hasStoryColor: Boolean = storyColorHue != null

    /**
     * Night mode always selects dark text; otherwise ColorLuminance.isDark on the story color
     * decides, and with no color the result is false.
     */
    val useDarkText: Boolean = when {
        isNightUiActive -> true
        storyColorHue != null -> ColorLuminance.isDark(storyColorHue)
        else -> false
    }

    init {
        if (storyColorHue != null && isNightUiActive) {
            ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(Color.BLACK, 153),
                storyColorHue
            )
        }
    }
}

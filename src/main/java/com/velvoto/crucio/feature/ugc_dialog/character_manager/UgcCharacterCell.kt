package com.velvoto.crucio.feature.ugc_dialog.character_manager

import androidx.window.core.layout.WindowSizeClass
import androidx.window.layout.WindowMetrics
import unnamed.isWindowWidthAtLeast
import unnamed.roundedWidthDp

/**
 * The character grid's cell: its column count for a window (the rule of the compiled
 * UgcCharacterSpanCollector / UgcCharacterSpanCountCollector): 4, or about one column per 100dp
 * from 600dp up; no metrics yet gives 4.
 */
object UgcCharacterCell {
    @JvmStatic
    fun getSpanCount(windowMetrics: WindowMetrics?): Int {
        if (windowMetrics == null) {
            return 4
        }
        return if (isWindowWidthAtLeast(windowMetrics, WindowSizeClass.BREAKPOINTS_V1, windowMetrics.widthDp, 600)) {
            roundedWidthDp(windowMetrics, 100f)
        } else {
            4
        }
    }
}

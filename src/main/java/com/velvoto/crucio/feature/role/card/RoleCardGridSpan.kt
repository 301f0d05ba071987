package com.velvoto.crucio.feature.role.card

import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import androidx.window.layout.WindowMetrics
import kotlin.math.roundToInt

/**
 * Role card grid columns for a window: from the medium width breakpoint up, one column per about
 * 140dp of window width; narrower windows get 3 (the same rule RoleCardSpanCollector applies).
 */
val WindowMetrics.gridSpanCount: Int
    get() {
        val sizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(widthDp, heightDp)
        return if (sizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
            (widthDp / 140f).roundToInt()
        } else {
            3
        }
    }

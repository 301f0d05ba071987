/*
 * Bottom inset height in pixels: zero when hidden, otherwise 20dp plus the system bottom inset.
 */
package app.story2

import density.DensityUtils

sealed class BottomInset(val totalHeight: Int) {
    data object Hidden : BottomInset(totalHeight = 0)
    data class Area(val systemInsetBottom: Int) : BottomInset(totalHeight = DensityUtils.dpToPx(20) + systemInsetBottom)
}

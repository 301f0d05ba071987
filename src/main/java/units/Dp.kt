package units

import unnamed.DimenUtils

/** dp to whole pixels against the display metrics, as [DimenUtils.dpToPx]. */
object Dp {
    @JvmStatic
    fun toPx(dp: Int): Int = DimenUtils.dpToPx(dp)
}

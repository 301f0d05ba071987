package density

import unnamed.DimenUtils

/**
 * dp and sp to px against the system display metrics; the sums are done by [DimenUtils].
 * Int in gives rounded Int px, Float in gives Float px.
 */
object DensityUtils {
    @JvmStatic
    fun dp(dp: Int): Int = DimenUtils.dpToPx(dp)

    @JvmStatic
    fun dp(dp: Float): Float = DimenUtils.dpToPxFloat(dp)

    @JvmStatic
    fun dpToPx(dp: Int): Int = DimenUtils.dpToPx(dp)

    @JvmStatic
    fun dpToPx(dp: Float): Float = DimenUtils.dpToPxFloat(dp)

    @JvmStatic
    fun dp2px(dp: Int): Int = DimenUtils.dpToPx(dp)

    @JvmStatic
    fun dp2px(dp: Float): Float = DimenUtils.dpToPxFloat(dp)

    @JvmStatic
    fun dp2pxInt(dp: Int): Int = DimenUtils.dpToPx(dp)

    @JvmStatic
    fun getDp(dp: Int): Int = DimenUtils.dpToPx(dp)

    @JvmStatic
    fun dpToPxF(dp: Float): Float = DimenUtils.dpToPxFloat(dp)

    @JvmStatic
    fun dpToPxFloat(dp: Number): Float = DimenUtils.dpToPxFloat(dp)

    @JvmStatic
    fun sp(sp: Int): Int = DimenUtils.spToPx(sp)

    @JvmStatic
    fun spToPx(sp: Int): Int = DimenUtils.spToPx(sp)
}

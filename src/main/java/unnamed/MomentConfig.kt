/*
 * Immutable display options whose defaults leave the line limit unbounded, show the time, and turn
 * every other flag off.
 */
package unnamed

data class MomentConfig(
    val maxCollapsedLines: Int = Int.MAX_VALUE,
    val isShowTime: Boolean = true,
    val isFromDetail: Boolean = false,
    val enableStickMoment: Boolean = false,
    val isProfileMe: Boolean = false,
) {
    companion object
}

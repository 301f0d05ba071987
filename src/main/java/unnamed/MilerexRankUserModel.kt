/*
 * Pairs a mutable User reference with a fixed integer day count.
 */
package unnamed

data class MilerexRankUserModel(
    var userBean: User,
    val days: Int
)

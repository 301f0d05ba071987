/*
 * Pairs a UserBean with a fans count and an optional fans badge.
 */
package unnamed

data class PickCollectionUserModel(
    val user: UserBean,
    val userFansValue: Long,
    val userFansBadge: String?
)

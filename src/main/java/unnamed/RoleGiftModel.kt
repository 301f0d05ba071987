/*
 * Pairs a donation gift with a count and a selection flag.
 */
package unnamed

data class RoleGiftModel(
    val gift: RoleDonationGift,
    val count: Int,
    val isSelected: Boolean
)

package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A user's membership: its level's discounts, and the discounted uses left per member label name.
 */
@Serializable
data class UserMemberBean(
    @SerialName("level")
    val level: Level = Level(),
    @SerialName("discount_remains")
    val discountRemains: Map<String, Int> = emptyMap(),
) {
    /** discount: the share taken off (0.2 = 20% off); extraDiscount: the price factor while discounted uses remain. */
    @Serializable
    data class Level(
        @SerialName("discount")
        val discount: Float = 0f,
        @SerialName("extra_discount")
        val extraDiscount: Float = 1f,
    )
}

package unnamed

import kotlinx.serialization.SerialName

/**
 * Every field defaults to zero, so keys missing from the JSON decode as zero rather than failing.
 */
@kotlinx.serialization.Serializable
@SerialName("com.velvoto.crucio.data.profile.ProfileBalanceBean")
data class ProfileBalanceBean(
    val dmb: kotlin.Long = 0,
    val xyg: kotlin.Long = 0,
    val change: kotlin.Long = 0,
    @SerialName("monthly_ticket") val monthlyTicket: kotlin.Long = 0
) {
    /** True once a balance is known: [EMPTY] (the same instance) stands for none loaded or signed out. */
    val isAvailable: Boolean
        get() = this !== EMPTY

    companion object {
        /**
         * Same values as the all-default constructor; a shared instance for when no balance is
         * loaded.
         */
        val EMPTY = ProfileBalanceBean(0, 0, 0, 0)
    }
}

package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "data" of a collection's donation-gift list (/v11/collections/{uuid}/donation-gifts, decoded
 * by PayGiftsResponseCollector): the gifts the pay page offers, in display order.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.pay.collection.DonationGiftsBean")
data class DonationGiftsBean(
    val gifts: List<CollectionDonateGiftBean> = emptyList()
)

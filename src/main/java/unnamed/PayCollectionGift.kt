package unnamed

/**
 * One gift of the pay-collection gift grid: the gift, the quantity chosen for the page, and
 * whether it is the selected gift.
 */
data class PayCollectionGift(
    val gift: CollectionDonateGiftBean,
    val count: Int,
    val selected: Boolean,
)

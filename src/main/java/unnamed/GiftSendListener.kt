package unnamed

/**
 * Callback of the pay-collection gift section (PayCollectionGiftBinder): a tap on a gift in the
 * grid, and sending the selected gift.
 */
interface GiftSendListener {
    fun onGiftClick(gift: CollectionDonateGiftBean)

    fun sendGift()
}

/** The name PayCollectionGiftBinder gives the same callback (ClickDispatcher5 casts it to PayCollection2Fragment.GiftSendCallback). */
typealias PayCollectionGiftCallback = GiftSendListener

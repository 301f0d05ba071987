package unnamed

/**
 * Everything the pay-collection sheet shows for one collection, built by PayCollection2Repository
 * from its three requests: the fans-value top-3 leaderboard (ranks, collection, the signed-in
 * user's block), the donation gifts and the month ticket settings.
 */
data class PayCollectionDetail(
    /** The collection as the leaderboard response lists it; null when the response omits it. */
    @JvmField val collection: CollectionBean?,
    @JvmField val gifts: List<CollectionDonateGiftBean>,
    @JvmField val monthTicketInfo: CollectionMonthTicketResponse,
    /** The header's top three, best first. */
    @JvmField val topRanks: List<PickItem>,
    /** The ranking behind the fans value block's "more" entry (empty: no entry). */
    @JvmField val rankList: List<PickItem>,
    /** The signed-in user's fans level tips; null or empty hides the fans value block. */
    @JvmField val fansValue: String?,
    /** The signed-in user's own fans badge; null when nobody is signed in. */
    @JvmField val myItem: MyItem?,
) {
    data class MyItem(
        @JvmField val badge: String?,
        @JvmField val fansValue: Long,
    )
}

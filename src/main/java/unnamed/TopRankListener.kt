package unnamed

/**
 * Click callback of the pay-collection top-rank rows (PayCollectionTopRankBinder): a row with a user
 * hands that user on.
 */
interface TopRankListener {
    fun onUserClick(user: UserBean)
}

/** The name PayCollectionTopRankBinder gives the same callback. */
typealias PayCollectionTopRankCallback = TopRankListener

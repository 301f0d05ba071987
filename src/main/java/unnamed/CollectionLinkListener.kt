package unnamed

/** Takes a tap on a collection link in a leaderboard row (LeaderBoardRoleHeaderViewHolder.LinkClickableSpan). */
interface CollectionLinkListener {
    fun onCollectionClick(collection: CollectionBean)
}

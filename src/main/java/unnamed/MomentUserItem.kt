package unnamed

/** A moment feed item posted by one user: the moment and its author (MomentFeedItem's user rows). */
interface MomentUserItem {
    val moment: MomentBean
    val user: UserBean
}

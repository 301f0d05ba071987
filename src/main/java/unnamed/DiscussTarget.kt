package unnamed

/**
 * Receives the actions of a moment feed row: likes on the moment and on its discussion, the item
 * action menu and the edit request. Rows and listeners name the same action differently, so each
 * name forwards by default to the next one; an implementer overrides the name it handles, and every
 * caller's name reaches it. An action nobody overrides does nothing.
 */
interface DiscussTarget {
    /** The like on the moment itself was toggled. */
    fun onMomentLikeClick(uuid: String, liked: Boolean) = onLikeClick(uuid, liked)

    fun onLikeClick(uuid: String, isLiking: Boolean) = onLiked(uuid, isLiking)

    fun onLiked(uuid: String, liked: Boolean) {}

    /** The like on the discussion shown in the row was toggled. */
    fun onCommentLikeClick(uuid: String, liked: Boolean) = onDiscussLikeClick(uuid, liked)

    fun onDiscussLikeClick(uuid: String, isLiking: Boolean) = onLikedDiscuss(uuid, isLiking)

    fun onLikedDiscuss(uuid: String, liked: Boolean) {}

    /** The row's "more" button: shows the actions CommonLikePanel.buildActions made for it. */
    fun dispatch(actions: List<MenuItemInfo>) = showItemActions(actions)

    fun showItemActions(actions: List<MenuItemInfo>) = onClickedMoreAction(actions)

    fun onClickedMoreAction(actions: List<MenuItemInfo>) {}

    /** The row asked to edit its moment. */
    fun onMomentEditClick(moment: MomentFeedItem) = onClicked(moment)

    fun onClicked(item: MomentFeedItem) {}

    /** The ad row's close button was tapped. */
    fun onAdItemClose(item: MomentFeedItem.AdItem) {}
}

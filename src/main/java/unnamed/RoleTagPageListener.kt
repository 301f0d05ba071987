package unnamed

/**
 * The role tag page's callback for its list: the like and dislike buttons of a tag report the
 * status they ask for ("liked", "disliked" or "nothing").
 */
interface RoleTagPageListener {
    fun onLikeClick(tagUuid: String?, likeStatus: String)
}

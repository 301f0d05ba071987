package unnamed

/**
 * The host of the story3 dialogue comment list (Story3DialogueCommentAdapter's callback,
 * Story3DialogueCommentPageFragment.PageListener). The merged click classes mostly test it for
 * null (StringClickHandler, ActionClickListener case 18) or cast it back to the page's listener
 * (MultiActionLongClickListener case 7); ActionInvoker2 case 17 (an ad row's close) asks it to
 * drop that ad row; InsetsHandler case 2 (a comment row's like button) reports the comment and its current
 * like state (the like request undoes it).
 */
interface CompositeListener : CommentPageCallback {
    fun removeAdItem(item: CommentListItem32.Ad)

    fun onDialogueCommentClick(commentUuid: String, liked: Boolean)
}

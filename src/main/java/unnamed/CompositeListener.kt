package unnamed

/**
 * The host of the story3 dialogue comment list (Story3DialogueCommentAdapter's callback,
 * Story3DialogueCommentPageFragment.PageListener). The merged click classes only test it for null
 * (StringClickHandler, ActionClickListener case 18) or cast it back to the page's listener
 * (MultiActionLongClickListener case 7), so it adds no members to CommentPageCallback's.
 */
interface CompositeListener : CommentPageCallback

package unnamed

/**
 * The host of the story dialog comment header binder; the binder calls none of its members.
 */
interface StoryDialogCommentHeaderCallback

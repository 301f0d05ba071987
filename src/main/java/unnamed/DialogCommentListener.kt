package unnamed

/**
 * The dialog-comment tab strip's listener (StoryDialogCommentTabFragment.EmptyListener); the tab
 * clicks reach the fragment through it and it declares no members of its own.
 */
interface DialogCommentListener

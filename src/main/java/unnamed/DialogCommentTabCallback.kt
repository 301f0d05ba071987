package unnamed

/**
 * The dialog-comment tab's bottom-bar actions (StoryDialogCommentTabFragment.TabCallback): a
 * finished audio recording to post as a comment, and the dialog's like button.
 */
interface DialogCommentTabCallback {
    fun addAudioComment(duration: Long, path: String)

    fun onLikeClick()
}

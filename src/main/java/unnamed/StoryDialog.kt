package unnamed

/** A story's dialogs page as the dialogs endpoints send it, under the name its collectors use. */
typealias StoryDialog = StoryDialogResponse

package unnamed

/**
 * The story-detail "about" page's chapter row listener: the adapter reports the tapped chapter.
 */
fun interface IChapterBinderAction {
    fun onChapterClick(composite: StoryComposite)
}

/**
 * The host of the story-detail chapter list; it opens the tapped chapter.
 */
interface AboutChapterCallback {
    fun onChapterClick(composite: StoryComposite)
}

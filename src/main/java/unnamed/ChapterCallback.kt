package unnamed

/**
 * The host of the story3 detail "about" chapter list (Story3DetailAboutChapterBinder); the list
 * reports the tapped chapter row.
 */
interface ChapterCallback {
    fun onChapterClick(item: Story3DetailChapterItem)
}

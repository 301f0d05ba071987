package unnamed

/**
 * The host of the story3 detail bottom bar (Story3DetailBottomBarBinder): one call per view of
 * include_story3_detail_bottombar, the chapter list, subscribe and read buttons.
 */
interface Story3DetailBottomBarCallback {
    fun onChapterViewClick()
    fun onSubscribeViewClick()
    fun onTextViewClick()
}

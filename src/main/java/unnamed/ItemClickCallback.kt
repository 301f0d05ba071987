package unnamed

/** A tap on a row of a story (chapter) list, with the story of that row. */
fun interface ItemClickCallback {
    fun onItemClicked(item: StoryComposite)
}

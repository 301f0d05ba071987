package unnamed

/** Reports a tap on one chapter row of a chapter list. */
interface ItemClickCallback {
    fun onItemClicked(storyComposite: StoryComposite)
}

package unnamed

/**
 * Receives the tap on the story detail's pick collection card.
 */
interface AboutPickCollectionCallback {
    fun onPickCollectionClick()
}

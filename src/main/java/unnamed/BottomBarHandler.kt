package unnamed

/**
 * Decides whether the story bottom bar container takes a touch gesture for itself.
 */
interface BottomBarHandler {
    fun canHandle(): Boolean
}

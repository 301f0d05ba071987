package unnamed

/**
 * The discuss detail toolbar's callback: the back button finishes the screen, the more button
 * opens its more menu.
 */
interface ToolbarCallback4 {
    fun onFinish()
    fun onShowMoreMenu()
}

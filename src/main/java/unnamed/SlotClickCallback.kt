package unnamed

/**
 * What the index feed's rows (Index2Adapter and its view holders) ask of the page that shows them.
 */
interface SlotClickCallback {
    /** A tab of a multi-tab row was picked, or the shown tab has no items yet: select it and load its items. */
    fun onTabSelected(tabRow: ModuleRow.MultipleTabRow, index: Int)

    /** An entrance that needs sign-in was clicked: log in, then open [redirectUrl]. */
    fun onLoginRequired(redirectUrl: String)

    /** A subscribed story's unsubscribe button was clicked; only pages that show subscribed stories handle it. */
    fun onUnsubscribeClick(storyComposite: StoryComposite) {}
}

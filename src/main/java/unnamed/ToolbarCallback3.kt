package unnamed

/** The profile page toolbar's host: ProfileMeToolbarBinder calls onToolbarClick when the toolbar is tapped. */
interface ToolbarCallback3 {
    fun onToolbarClick()
}

package unnamed

/** The host of the profile page's other-buttons row: ProfileMeOthersButtonBinder calls onOthersClick on a tap. */
interface OthersButtonCallback {
    fun onOthersClick()
}

/** The same host under the name ProfileMeFragment implements. */
typealias OthersButtonCallbacks = OthersButtonCallback

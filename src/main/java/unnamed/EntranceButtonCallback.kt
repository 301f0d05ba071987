package unnamed

/** The host of the profile page's entrance button: ProfileMeEntranceButtonBinder calls onEntranceClick on a tap. */
interface EntranceButtonCallback {
    fun onEntranceClick()
}

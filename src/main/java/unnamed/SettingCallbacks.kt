package unnamed

/**
 * The profile page's toolbar host (ProfileMeFragment.SettingCallback): a toolbar tap opens the
 * settings.
 */
interface SettingCallbacks : ToolbarCallback3 {
    fun onSettingClick()

    override fun onToolbarClick() = onSettingClick()
}

package unnamed

/** The group chat menu bar's host; onModelSettingClick opens the chatting-model settings. */
interface MenubarHost {
    fun onModelSettingClick()
}

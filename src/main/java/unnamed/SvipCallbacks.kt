package unnamed

/**
 * The host of the self profile's entrance buttons (ProfileMeFragment.SvipCallback): a tap on the
 * svip entrance hands over its info; a tap on the row itself has none, which opens the generic
 * svip page.
 */
interface SvipCallbacks : EntranceButtonCallback {
    fun onSvipEntranceClick(entranceInfo: SelfSvipEntranceInfo?)

    override fun onEntranceClick() = onSvipEntranceClick(null)
}

package unnamed

/** The host of the profile page's visitor header (ProfileMeVisitorHeaderBinder): its pick and edit buttons. */
interface VisitorHeaderCallback {
    fun onPickClick()

    fun onEditClick()
}

/** The same host under the name ProfileMeFragment implements. */
typealias VisitorHeaderCallbacks = VisitorHeaderCallback

package unnamed

/** The group chat screen's member-list entry (toolbar avatar), opened by onMemberClick. */
interface MemberCallback {
    fun onMemberClick()
}

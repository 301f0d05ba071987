package unnamed

import com.velvoto.crucio.feature.search.users.coinvitee.CoInviteeUserSearchFragment

/**
 * The co-invitee search page's list actions: kind 1 is the load-state footer's retry, any other
 * kind the empty view's reconnect; both load the failed page again.
 */
class FragmentActionHandler(
    private val fragment: CoInviteeUserSearchFragment,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        // Both kinds retry the same way (the sibling pages' footer and reconnect both call retry).
        fragment.adapter.retry()
    }
}

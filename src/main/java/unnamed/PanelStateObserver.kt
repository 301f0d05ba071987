package unnamed

import com.velvoto.crucio.feature.search.users.coinvitee.CoInviteeUserSearchFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The co-invitee search page follows the shared search panel: back closes the panel only while
 * it is shown (as AiChatInviteSearchFragment does on the same panel).
 */
class PanelStateObserver(private val fragment: CoInviteeUserSearchFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.backPressedCallback.isEnabled = value
    }
}

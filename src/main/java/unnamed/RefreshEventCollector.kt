package unnamed

import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the AIIF character manager's refresh events (AugcCharacterManagerViewModel.refreshEvents,
 * sent by refreshCurrentCharacter): each one refetches the characters, which rebinds the screen.
 */
class RefreshEventCollector(private val fragment: AugcCharacterManagerFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.fetchData()
    }
}

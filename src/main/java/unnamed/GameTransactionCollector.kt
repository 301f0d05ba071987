package unnamed

import com.velvoto.crucio.feature.ai_game.AiGameViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the end of a story refetch (the local state was behind the transactions) and asks the
 * reader to rebind the dialogs from the refreshed game state.
 */
class GameTransactionCollector(private val viewModel: AiGameViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.gameReset.emit(Unit)
    }
}

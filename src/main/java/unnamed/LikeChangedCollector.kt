package unnamed

import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import kotlinx.coroutines.flow.FlowCollector

/** After a like toggle, the game reader's toolbar shows the character's new like state, animated. */
class LikeChangedCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.toolbarComponent.updateState(fragment.viewModel.repository.aiCharacter, true)
    }
}

package unnamed

import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import kotlinx.coroutines.flow.FlowCollector

/** A changed pending AI chat count refreshes the count the game reader's list shows. */
class PendingCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.adapterManager.refreshAiChatCount()
    }
}

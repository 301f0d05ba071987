package unnamed

import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the game's "dialogs were queued" signal and lets the auto-read processor take the next
 * queued dialog, when auto read is on or the list can take input (the same rule the readers' set
 * collectors use).
 */
class NotificationsCollector(private val fragment: AiGameReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        with(fragment) {
            if (autoReadProcessor.autoReadEnabled || adapterManager.canSendInput()) {
                autoReadProcessor.start()
            }
        }
    }
}

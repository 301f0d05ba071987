package unnamed

import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The user's message of the round was sent and appended to the in-progress dialogs
 * (AIIFViewModel.userSendMessageFirstEvent): the list is brought to its end so the sent message
 * shows before the AI's reply is read.
 */
class UserStateCollector(@JvmField val fragment: AIIFReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val count = fragment.dialogAdapter.concatAdapter.itemCount
        if (count > 0) {
            fragment.binding.dialogRecyclerView.scrollToPosition(count - 1)
        }
    }
}

package unnamed

import com.velvoto.crucio.base.network.ws2.WsEvent
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment
import kotlinx.coroutines.flow.FlowCollector

class AIIFReaderFlowCollector(@JvmField val fragment: AIIFReaderFragment) : FlowCollector<WsEvent.ChatEvent> {
    override suspend fun emit(value: WsEvent.ChatEvent) {
        val option = fragment.viewModel.repository

        // Events for other stories arrive on the same stream and are dropped here.
        if (value.storyUuid != option.storyUuid) {
            return
        }

        // Only these four event kinds reach the dialog controller; all other chat events are
        // ignored.
        when (value) {
            is WsEvent.ChatEvent.OptionsGenerated -> {
                fragment.dialogController.onOptionsGenerated(value.model)
            }

            is WsEvent.ChatEvent.ContinuousDialogsGenerated -> {
                fragment.dialogController.onContinuousDialogsGenerated(value.model)
            }

            is WsEvent.ChatEvent.TtsSourceDialog -> {
                fragment.dialogController.onTtsSourceDialog(value.data)
            }

            is WsEvent.ChatEvent.TtsAiDialog -> {
                fragment.dialogController.onTtsAiDialog(value.data)
            }

            else -> {
                // nothing
            }
        }
    }
}

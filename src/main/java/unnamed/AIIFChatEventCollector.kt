package unnamed

import com.velvoto.crucio.base.network.ws2.WsEvent
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The AI reader's generation events from the socket (WebSocketHolder.chatEvents) for the story it
 * shows, handed to its auto-read processor. (First commit: unnamed/AIIFReaderFlowCollector.kt, a
 * second class under the name of the Java AIIFReaderFlowCollector; renamed so both compile.)
 */
class AIIFChatEventCollector(@JvmField val fragment: AIIFReaderFragment) : FlowCollector<WsEvent.ChatEvent> {
    override suspend fun emit(value: WsEvent.ChatEvent) {
        val option = fragment.viewModel.repository

        // Events for other stories arrive on the same stream and are dropped here.
        if (value.storyUuid != option.storyUuid) {
            return
        }

        // Only these four event kinds reach the auto-read processor; all other chat events are
        // ignored.
        when (value) {
            is WsEvent.ChatEvent.OptionsGenerated -> {
                fragment.autoReadProcessor.receiveOptionsGenerateData(value.model)
            }

            is WsEvent.ChatEvent.ContinuousDialogsGenerated -> {
                fragment.autoReadProcessor.receiveContinuousDialogsGenerateData(value.model)
            }

            is WsEvent.ChatEvent.TtsSourceDialog -> {
                fragment.autoReadProcessor.receiveTTSSourceAudio(value.data)
            }

            is WsEvent.ChatEvent.TtsAiDialog -> {
                fragment.autoReadProcessor.receiveTTSAiAudio(value.data)
            }

            else -> {
                // nothing
            }
        }
    }
}

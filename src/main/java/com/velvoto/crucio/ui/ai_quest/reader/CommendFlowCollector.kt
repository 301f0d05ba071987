/*
 * Receives websocket story messages, keeps only those for the repository's current story, parses
 * each into a commend and forwards it to the view model. Commend types other than the two checked
 * below are ignored.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import chat.ChatCommend
import com.velvoto.crucio.network.websocket.WsAiInteractiveStoryMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment

internal class CommendFlowCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<WsAiInteractiveStoryMessage> {
    override suspend fun emit(value: WsAiInteractiveStoryMessage) {
        onCommendEmitted(value)
    }

    private suspend fun onCommendEmitted(message: WsAiInteractiveStoryMessage) {
        val repository = fragment.viewModel.repository
        if (message.storyUuid != repository.storyUuid) {
            return
        }

        // Parsing runs on the IO dispatcher, and the view model calls below resume on the
        // collector's own context.
        val commend = withContext(Dispatchers.IO) {
            ChatCommend.factory.parse(message.json)
        }

        if (commend is ChatCommend.TransactionsCommend) {
            // An empty transaction list is skipped, so addCommends is never called with an empty
            // list.
            if (commend.list.isNotEmpty()) {
                fragment.viewModel.addCommends(commend.list)
            }
        } else if (commend is ChatCommend.StreamCompletedCommend) {
            fragment.viewModel.onStreamCompleted()
        }
    }
}

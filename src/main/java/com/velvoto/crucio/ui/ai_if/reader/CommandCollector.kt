/*
 * Handles command messages from a flow for the reader fragment. Messages for a different story
 * uuid than the reader repository's are ignored. The rest have their payload parsed into a
 * CommandResult, and the kind of that result picks which renderer method shows it.
 */
package com.velvoto.crucio.ui.ai_if.reader

import com.velvoto.crucio.network.ws2.CommandMessage
import command.CommandResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment

internal class CommandCollector(private val fragment: AIIFReaderFragment) : FlowCollector<CommandMessage> {
    override suspend fun emit(value: CommandMessage) {
        handleMessage(value)
    }

    private suspend fun handleMessage(message: CommandMessage) {
        // Only messages for the story that is currently open are handled
        if (AIIFReaderFragment.readerViewModel(fragment).repository.storyUuid != message.storyUuid) {
            return
        }
        // Parsing runs on the IO dispatcher, and withContext returns to the collector's own
        // context before the renderer is touched.
        val result = withContext(Dispatchers.IO) {
            CommandResult.of(message.payload)
        }
        // Success, failure, progress and cancelled each map to one renderer call, which gets the
        // result's payload.
        when (result) {
            is CommandResult.SuccessResult -> AIIFReaderFragment.renderer(fragment).showSuccess(result.payload)
            is CommandResult.FailureResult -> AIIFReaderFragment.renderer(fragment).showFailure(result.payload)
            is CommandResult.ProgressResult -> AIIFReaderFragment.renderer(fragment).showProgress(result.payload)
            is CommandResult.CancelledResult -> AIIFReaderFragment.renderer(fragment).showCancelled(result.payload)
        }
    }
}

/*
 * Collects command events from the audio upload and passes each event's transactions to the
 * fragment's view model, with no refresh notice beforehand.
 */
package com.velvoto.crucio.ui.ugc.publish

import kotlinx.coroutines.flow.FlowCollector
import mb.CommandEvent

class AudioRecordCollector(
    private val fragment: UgcPublish2Fragment
) : FlowCollector<CommandEvent> {

    override suspend fun emit(value: CommandEvent) = onAudioTransactions(value)

    suspend fun onAudioTransactions(event: CommandEvent) {
        val model = fragment.getViewModel()
        model.updateTransactions(event.transactions)
    }
}

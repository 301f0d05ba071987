/*
 * Sends dialog text for a character, shows the returned content in the send bar and clears the
 * editor. The request runs on the IO dispatcher, and the bar shows a sending state for the whole
 * request, including a failed one.
 */
package com.velvoto.crucio.feature.ugc.publish

import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.tools.os.MessageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import model.AudioResult

internal suspend fun sendText(fragment: UgcPublish2Fragment, characterUuid: String, dialogText: String) {
    fragment.repository
        .sendText(characterUuid, dialogText)
        .flowOn(Dispatchers.IO)
        .onStart { fragment.sendBar.setSending(true) }
        .onCompletion { fragment.sendBar.setSending(false) }
        .catchApiError { MessageHelper.showError(it) }
        .collect(object : FlowCollector<AudioResult> {
            override suspend fun emit(value: AudioResult) = handleResult(value)

            private suspend fun handleResult(result: AudioResult) {
                fragment.sendBar.setText(result.content())
                // The editor is cleared only after a result arrives, so a failed send leaves the
                // typed text in place.
                fragment.editor.clear()
            }
        })
}

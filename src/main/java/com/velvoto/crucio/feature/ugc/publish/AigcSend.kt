/*
 * Requests generated content for a character and writes each result into the send bar. The request
 * runs on the IO dispatcher, and the start, completion and error handlers come from helper
 * factories that take the fragment.
 */
package com.velvoto.crucio.feature.ugc.publish

import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import model.AudioResult

internal suspend fun sendAigc(fragment: UgcPublish2Fragment, characterUuid: String) {
    fragment.repository
        .generateAigc(characterUuid)
        .flowOn(Dispatchers.IO)
        .onStart(aigcOnStart(fragment))
        .onCompletion(aigcOnCompletion(fragment))
        .catch(aigcOnError(fragment))
        .collect(object : FlowCollector<AudioResult> {
            override suspend fun emit(value: AudioResult) = handleResult(value)

            private suspend fun handleResult(result: AudioResult) {
                // This refresh runs for each result, before its text is shown.
                AuthStore.getInstance().refresh()
                fragment.sendBar.setText(result.content())
            }
        })
}

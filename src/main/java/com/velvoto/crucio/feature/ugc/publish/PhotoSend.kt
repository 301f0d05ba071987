/*
 * Uploads a photo for a character and puts the returned content into the send bar. The upload runs
 * on the IO dispatcher. The bar stays in a sending state from the start of the flow until it
 * completes, whether it succeeds or fails.
 */
package com.velvoto.crucio.feature.ugc.publish

import android.net.Uri
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.tools.os.MessageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import model.AudioResult

internal suspend fun sendPhoto(fragment: UgcPublish2Fragment, characterUuid: String, photoUri: Uri) {
    fragment.repository
        .uploadPhoto(characterUuid, photoUri)
        .flowOn(Dispatchers.IO)
        .onStart { fragment.sendBar.setSending(true) }
        .onCompletion { fragment.sendBar.setSending(false) }
        .catchApiError { MessageHelper.showError(it) }
        .collect(object : FlowCollector<AudioResult> {
            override suspend fun emit(value: AudioResult) = handleResult(value)

            private suspend fun handleResult(result: AudioResult) {
                fragment.sendBar.setText(result.content())
            }
        })
}

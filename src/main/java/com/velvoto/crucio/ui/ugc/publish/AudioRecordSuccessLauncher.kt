/*
 * Sends a recorded audio file's path and duration to create a new audio dialog for a character,
 * toggling loading around the request and passing the emitted transactions to the view model.
 */
package com.velvoto.crucio.ui.ugc.publish

import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.ToastUtils

internal class AudioRecordSuccessLauncher(
    private val fragment: UgcPublish2Fragment,
    private val characterUuid: String,
    private val filePath: String,
    private val duration: Long
) {
    suspend fun invoke() {
        fragment.getRepositoryOf()
            .newAudioDialog(characterUuid, filePath, duration)
            .flowOn(Dispatchers.IO)
            .onStart { AudioRecordOnStart(fragment).invoke() }
            .onCompletion { AudioRecordOnCompletion(fragment).invoke() }
            .catchApiErrorWithCallback { ToastUtils.show(it) }
            .collect(AudioRecordTransactionCollector(fragment))
    }
}

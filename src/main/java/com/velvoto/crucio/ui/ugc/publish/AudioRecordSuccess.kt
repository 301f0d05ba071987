/*
 * Uploads a recorded audio file for a character and feeds the resulting command events to an
 * AudioRecordCollector, keeping the view model's sending flag set while the upload runs.
 */
package com.velvoto.crucio.ui.ugc.publish

import com.velvoto.crucio.network.exception.catchToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.ToastHelper as ToastUtil

suspend fun UgcPublish2Fragment.audioRecordSuccess(characterUuid: String, filePath: String, duration: Long) {
    getRepository()
        .uploadAudio(characterUuid = characterUuid, filePath = filePath, duration = duration)
        .flowOn(Dispatchers.IO)
        .onStart {
            getViewModel().setSending(true)
        }
        .onCompletion {
            // onCompletion runs after success, failure or cancellation, so the sending flag is
            // cleared in every case.
            getViewModel().setSending(false)
        }
        .catchToast { ToastUtil.show(it) }
        .collect(AudioRecordCollector(this))
}

/*
 * Sends a chat comment behind a loading dialog, like SendCommentAction, but on success
 * SendCommentClickCollector hides the input bar instead of switching rooms. The request runs on
 * the IO dispatcher.
 */
package com.velvoto.crucio.live.ui.streaming

import unnamed.ToastUtils
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class SendCommentClickAction(
    private val fragment: LiveStreamingFragment,
    private val text: String
) {
    private val repository: LiveStreamingRepository
        get() = fragment.repository

    suspend fun send() {
        LoadingDialogFragment.newInstance().show(fragment.parentFragmentManager)

        repository.sendComment(text)
            .flowOn(Dispatchers.IO)
            .catchApiError { msg ->
                LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
                ToastUtils.show(msg)
            }
            .collect(SendCommentClickCollector(fragment))
    }
}

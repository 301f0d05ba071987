/*
 * Sends a chat comment for the current session behind a loading dialog. The request runs on the IO
 * dispatcher, and SendCommentCollector handles success by switching the chat room to uniqueId.
 */
package com.velvoto.crucio.live.ui.streaming

import unnamed.ToastUtils
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class SendCommentAction(
    private val fragment: LiveStreamingFragment,
    private val text: String,
    private val uniqueId: String
) {
    private val repository: LiveStreamingRepository
        get() = fragment.repository

    suspend fun send() {
        // Shown before the request starts; it is dismissed either in the error handler below or by
        // the collector on success.
        LoadingDialogFragment.newInstance().show(fragment.parentFragmentManager)

        repository.sendComment(text)
            .flowOn(Dispatchers.IO)
            .catchApiError { msg ->
                LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
                ToastUtils.show(msg)
            }
            .collect(SendCommentCollector(fragment, uniqueId))
    }
}

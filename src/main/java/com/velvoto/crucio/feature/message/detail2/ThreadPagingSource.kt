/*
 * Pages a message thread and, after each response loads, copies the matching thread and its target
 * user, with stats, into the view model's state.
 */
package com.velvoto.crucio.feature.message.detail2

import com.velvoto.crucio.feature.message.detail2.pager.MessagePagingSource
import unnamed.MessageDetailResponse

class ThreadPagingSource(
    private val viewModel: MessageDetail2ViewModel,
    threadUuid: String
) : MessagePagingSource(threadUuid) {
    override fun onResponseLoaded(response: MessageDetailResponse) {
        // Responses that lack this thread leave both the thread and the user unchanged.
        val thread = response.messageThreads.find { it.uuid == viewModel.uuid } ?: return
        val targetUserUuid = thread.targetUserUuid
        viewModel.threadState.value = thread

        val xUser = response.xusers.find { it.uuid == targetUserUuid }
        response.users.find { it.uuid == targetUserUuid }?.withStats(xUser)?.also {
            viewModel.userState.value = it
        }
    }

}

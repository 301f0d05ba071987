/*
 * Passes on each emitted UserBean as its uuid, or null when the bean is null.
 */
package com.velvoto.crucio.feature.ai_chat.chat_thread

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserBean

class StaggeredChatIdCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<UserBean?> {
    override suspend fun emit(value: UserBean?) {
        downstream.emit(value?.uuid)
    }
}

/*
 * Shaped like a flow catch action, it prints the throwable's stack trace and emits nothing to the
 * collector.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlinx.coroutines.flow.FlowCollector

class WebsocketErrorHandler : suspend (FlowCollector<String>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>, throwable: Throwable) {
        throwable.printStackTrace()
    }
}

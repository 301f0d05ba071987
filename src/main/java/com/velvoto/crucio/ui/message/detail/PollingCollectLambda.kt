/*
 * Polls the conversation by calling the activity's loadLastMessage on every ticker emission, 10
 * seconds apart.
 */
package com.velvoto.crucio.ui.message.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import ticker.TickerFlows

// 持续刷新会话消息
internal class PollingCollectLambda(
    private val isFirst: Boolean,
    private val activity: MessageDetailActivity2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The first run ticks immediately (delay 0), while later runs wait one full 10,000 ms
        // period. Ticks are produced on IO, and an upstream error silently ends polling.
        TickerFlows.interval(
            initialDelay = if (isFirst) 0L else 10_000L,
            period = 10_000L
        ).flowOn(Dispatchers.IO)
            // 忽略轮询中的错误
            .catch { }
            .collect { activity.loadLastMessage() }
    }
}

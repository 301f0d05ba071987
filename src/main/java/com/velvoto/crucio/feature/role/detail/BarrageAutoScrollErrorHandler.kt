package com.velvoto.crucio.feature.role.detail

import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理弹幕自动滚动 Flow 中抛出的异常：忽略异常，不再向下游发送。
 */
internal suspend fun FlowCollector<Unit>.handleBarrageAutoScrollError(e: Throwable) {
    // 异常被忽略
}

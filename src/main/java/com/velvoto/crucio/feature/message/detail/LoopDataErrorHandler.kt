/*
 * Ignores loop data failures: handle emits nothing and leaves the cause unused.
 */
package com.velvoto.crucio.feature.message.detail

import kotlinx.coroutines.flow.FlowCollector

// 辅助类：处理循环数据错误
internal object LoopDataErrorHandler {
    suspend fun handle(collector: FlowCollector<Unit>, cause: Throwable) {
        // 错误不做处理
    }
}

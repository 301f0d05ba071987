/*
 * Collecting this collects the upstream flow through CollectionSubscribeCollector, so each
 * upstream value updates the stored flag and arrives downstream as Unit.
 */
package com.velvoto.crucio.feature.ai_if.reader.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 订阅合集流：将合集的订阅状态同步到仓库
class CollectionSubscribeFlow(
    val flow: Flow<Any>,
    val repository: AIIFDataRepository,
) : Flow<Any> {

    // 收集订阅状态并回调
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(CollectionSubscribeCollector(collector, repository))
    }
}

/*
 * Collecting this collects the upstream flow through SourceDialogCollector, so each upstream
 * dialog list arrives downstream as a segment list.
 */
package com.velvoto.crucio.feature.ai_if.reader.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 源对话流组装器
class SourceDialogFlow(
    val flow: Flow<Any>,
    val repository: AIIFDataRepository,
) : Flow<Any> {

    // 收集原始对话内容并转换为对话段落
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(SourceDialogCollector(collector, repository))
    }
}

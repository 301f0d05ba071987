/*
 * Collecting this collects the upstream flow through ChapterCollectionCollector, which fills
 * repository state and forwards Unit for each upstream value.
 */
package com.velvoto.crucio.feature.ai_if.reader.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 章节合集流组装器
class ChapterCollectionFlow(
    val flow: Flow<Any>,
    val repository: AIIFDataRepository,
) : Flow<Any> {

    // 收集合集数据并更新 chapterData
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(ChapterCollectionCollector(collector, repository))
    }
}

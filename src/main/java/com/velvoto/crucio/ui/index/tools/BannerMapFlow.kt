package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import y9.IndexModulePageData

/**
 * Each collect wraps the source anew, and all collections write into the same composite.
 */
class BannerMapFlow(
    private val source: Flow<IndexModulePageData>,
    private val composite: IndexModuleComposite,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(BannerMapCollector(collector, composite))
    }
}

/*
 * Turns each upstream module content into an update of the shared composite, then emits Unit as a
 * change signal, so collectors must read the composite itself for data.
 */
package com.velvoto.crucio.feature.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CacheStore
import unnamed.ListItem
import unnamed.ModuleContent
import com.lorradex.image.CacheStore as ImageCacheStore
import com.velvoto.crucio.ui.index.tools.IndexModuleItemRepository
import com.velvoto.crucio.ui.index.tools.IndexStoryWaterfallTopStore

/**
 * 获得 "portrait" 类型的 {[IndexModuleComposite] and [ListItem]}
 */
class StoryWithPortraitAdFlow(
    private val flow: Flow<ModuleContent>,
    private val cacheStore: CacheStore,
    private val composite: IndexModuleComposite
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect { content ->
            content.tabs().firstOrNull { it.key() == content.selectedTabKey() }?.let {
                // The tab is set only when some tab's key equals the selected key; otherwise the
                // composite keeps its previous tab.
                composite.setSelectedTab(it)
            }
            val mutableList = IndexModuleItemRepository.loadStoryItems(content, cacheStore, "portrait")
            // A null cursor is treated as the first page, so the cached top item is prepended at
            // index 0 only then.
            if (composite.cursor() == null) {
                // 首次加载时插入缓存的置顶条目
                IndexStoryWaterfallTopStore.getTopItem(composite.module().uuid())?.let {
                    mutableList.add(0, it)
                }
            }
            composite.setItems(content, mutableList)
            collector.emit(Unit)
        }
    }
}

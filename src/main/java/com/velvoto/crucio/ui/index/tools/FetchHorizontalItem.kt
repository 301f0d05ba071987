/*
 * Loads one page of horizontal entrances for a composite and emits it as PagingData built from the
 * composite's state after the load.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import li.etc.paging.common.PagingData
import unnamed.IndexEntrance

suspend fun FlowCollector<PagingData<List<IndexEntrance>>>.fetchHorizontalItem(composite: IndexModuleComposite) {
    // The repository flow is chosen by type and awaited with single(), which fails unless it emits
    // exactly one value; any other type throws.
    when (composite.type) {
        IndexModuleComposite.Type.STORY_CARD -> IndexModuleItemRepository.getStoryCard(composite)
        IndexModuleComposite.Type.STORY_HORIZONTAL, IndexModuleComposite.Type.STORY_HORIZONTAL_LARGE -> {
            IndexModuleItemRepository.getStoryHorizontal(composite)
        }
        else -> throw RuntimeException("不支持的横向翻页类型")
    }.single()

    // Stops before marking the composite loaded if the coroutine was cancelled during the fetch.
    currentCoroutineContext().ensureActive()

    composite.markLoaded()
    // A null loaded list becomes an empty page.
    val items = composite.loadedItems() ?: emptyList()
    emit(PagingData(items, composite.cursor(), composite.hasMore()))
}

/*
 * Loads one horizontal page for an index module composite and emits it as a paging result, built
 * from the composite after the loader's result is applied.
 */
package com.velvoto.crucio.ui.index.tools

import app.paging.common.PageResult
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import model.ItemModel

// Flow body of IndexModuleItemRepository.fetchHorizontalItem
internal class IndexModuleItemRepositoryFetchHorizontalItem2(
    private val indexModuleComposite: IndexModuleComposite,
) : suspend (FlowCollector<PageResult<List<ItemModel>>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PageResult<List<ItemModel>>>) {
        // Only the story card and the two horizontal story types are supported; any other type
        // throws before anything loads.
        val flow = when (indexModuleComposite.type) {
            IndexModuleComposite.Type.STORY_CARD -> IndexModuleItemRepository.getStoryCard(indexModuleComposite)

            IndexModuleComposite.Type.STORY_HORIZONTAL -> {
                IndexModuleItemRepository.loadStory(indexModuleComposite)
            }

            IndexModuleComposite.Type.STORY_HORIZONTAL_LARGE -> {
                IndexModuleItemRepository.loadStory(indexModuleComposite)
            }

            else -> {
                throw RuntimeException("不支持的横向翻页类型")
            }
        }
        // single() throws if the flow emits nothing or more than once, and its value is ignored.
        flow.single()

        // This cancellation check keeps a cancelled call from changing the composite's page state.
        currentCoroutineContext().ensureActive()

        indexModuleComposite.applyPage()

        // A null loadedItems becomes an empty list.
        val pageResult = PageResult(indexModuleComposite.loadedItems ?: emptyList(), indexModuleComposite.cursor, indexModuleComposite.hasMoreData())
        collector.emit(pageResult)
    }
}

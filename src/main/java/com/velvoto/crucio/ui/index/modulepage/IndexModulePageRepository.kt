/*
 * Loads one page of a single index module's items at a time and emits each as a flow of page
 * events. The repository keeps state across calls. The first fetch resolves the module, its name,
 * its category name and its layout, and emits one layout event. Every fetch then builds entrance
 * items for story modules, hands the page to the shared composite, and emits paging data with the
 * composite's cursor and more flag.
 */
package com.velvoto.crucio.ui.index.modulepage

import android.os.Bundle
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.network.api.IndexApi
import com.velvoto.crucio.ui.index.adapter.IndexAdapter
import com.velvoto.crucio.feature.index.adapter.IndexLayoutType
import com.velvoto.crucio.ui.index.tools.IndexFeedAdLoader as IndexAdLoader
import com.velvoto.crucio.ui.index.tools.IndexModuleItemRepository
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import li.etc.paging.common.PagingData
import events.IndexModulePageEvent

class IndexModulePageRepository(bundle: Bundle, private val indexAdLoader: IndexAdLoader) {
    /**
     * Construction throws IllegalArgumentException when the bundle lacks "bundle_uuid".
     */
    private val bundleUuid = bundle.getString("bundle_uuid") ?: throw IllegalArgumentException("Required value was null.")
    /**
     * Stays uninitialized until the first fetch finds its module, so its isInitialized check marks
     * the first page.
     */
    private lateinit var indexModuleComposite: IndexModuleComposite
    var name = ""
        private set
    var categoryName = ""
        private set
    private var layoutType = IndexLayoutType.Unset

    /**
     * Only STORY_WATERFALL and TOPIC get Staggered. Every other type gets Grid, so STORY_VERTICAL,
     * for example, gets Grid.
     */
    private fun computeLayoutType(): IndexLayoutType {
        if (indexModuleComposite.type == IndexModuleComposite.Type.STORY_WATERFALL || indexModuleComposite.type == IndexModuleComposite.Type.TOPIC) {
            return IndexLayoutType.Staggered
        }
        return IndexLayoutType.Grid
    }

    suspend fun fetchModulePageData(cursor: String?): Flow<IndexModulePageEvent> = flow {
        val indexModulePageData = IndexApi.moduleItem(bundleUuid, cursor).single()
        // Stops here if the collector was cancelled during the request, before any repository
        // state changes.
        currentCoroutineContext().ensureActive()

        // First page: resolve the module, its category and the layout to use
        if (!this@IndexModulePageRepository::indexModuleComposite.isInitialized) {
            // The flow fails when no module matches currentModuleUuid. A missing category only
            // leaves categoryName empty.
            val module = indexModulePageData.modules.firstOrNull { it.uuid == indexModulePageData.currentModuleUuid }
                ?: throw IllegalArgumentException("Required value was null.")
            name = module.name
            indexModuleComposite = IndexModuleComposite(module)
            categoryName = indexModulePageData.categories.firstOrNull { it.uuid == module.categoryUuid }?.name ?: ""
            layoutType = computeLayoutType()

            emit(IndexModulePageEvent.LayoutTypeEvent(layoutType))
        }

        // Non-story types such as TOPIC yield no entrances. Their pages are empty but still carry
        // a cursor and a hasMore flag.
        val indexEntrances = when (indexModuleComposite.type) {
            IndexModuleComposite.Type.STORY_NORMAL,
            IndexModuleComposite.Type.STORY_WATERFALL,
            IndexModuleComposite.Type.STORY_VERTICAL -> {
                IndexModuleItemRepository.processStoryModel(indexModulePageData, indexAdLoader, "portrait")
            }
            else -> {
                listOf()
            }
        }
        // Both calls run before the cursor and hasMore are read from the composite for the paging
        // data below.
        indexModuleComposite.setPageResult(indexModulePageData, indexEntrances)
        indexModuleComposite.applyPage()

        val moduleItemViewModels: List<IndexAdapter> = indexEntrances.map { entrance ->
            IndexAdapter.IndexModuleAdapterItem(indexModuleComposite, entrance)
        }
        val pagingData = PagingData(
                moduleItemViewModels,
                indexModuleComposite.cursor,
                indexModuleComposite.hasMore
        )
        emit(IndexModulePageEvent.PageEvent(pagingData))
    }
}

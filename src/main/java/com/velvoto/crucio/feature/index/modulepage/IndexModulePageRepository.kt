/*
 * Loads one index module's pages by the uuid in a Bundle and turns each page into a flow of index
 * events. On the first page it finds the current module and its group, builds the composite,
 * records the key and name, and emits a layout event before any items. Every page then loads items
 * by module type, binds them to the composite and emits them with its cursor and more-flag. Later
 * calls reuse the composite the first call built.
 */
package com.velvoto.crucio.feature.index.modulepage

import android.os.Bundle

import com.velvoto.crucio.api.IndexApi
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.feature.index.adapter.IndexLayoutType
import com.velvoto.crucio.feature.index.adapter.IndexModuleAdapterModel
import com.velvoto.crucio.ui.index.tools.IndexModuleItemRepository

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single

import unnamed.CacheStore
import unnamed.IndexEvent
import unnamed.LeaderBoardRecordItem

class IndexModulePageRepository(
    bundle: Bundle,
    private val dataSource: CacheStore,
) {
    /**
     * Throws at construction if the bundle has no "bundle_uuid".
     */
    private val uuid: String = checkNotNull(bundle.getString("bundle_uuid"))
    private lateinit var indexModuleComposite: IndexModuleComposite
    var moduleKey: String = ""
        private set
    var moduleName: String = ""
        private set
    private var layoutType: IndexLayoutType = IndexLayoutType.Unset

    /**
     * STORY_WATERFALL and TOPIC map to staggered and every other type to grid; this needs the
     * composite to be set first.
     */
    private fun computeLayoutType(): IndexLayoutType {
        return when (indexModuleComposite.type) {
            IndexModuleComposite.Type.STORY_WATERFALL,
            IndexModuleComposite.Type.TOPIC -> IndexLayoutType.Staggered
            else -> IndexLayoutType.Grid
        }
    }

    suspend fun fetchModulePageData(cursor: String): Flow<IndexEvent> = flow {
        val moduleData = IndexApi.fetchModulePage(uuid, cursor).single()
        // Stops here if the collector was cancelled during the request, before any shared state
        // changes.
        coroutineContext.ensureActive()

        // The module composite is built once, from the first page
        if (!::indexModuleComposite.isInitialized) {
            val currentModule = moduleData.modules.firstOrNull { it.uuid == moduleData.currentModuleUuid }
            // Throws if no module matches currentModuleUuid; the composite stays unset, so the
            // next call runs this block again.
            checkNotNull(currentModule)

            moduleKey = currentModule.key
            indexModuleComposite = IndexModuleComposite(currentModule)

            val moduleGroup = moduleData.groups.firstOrNull { it.uuid == currentModule.groupUuid }
            // A missing group leaves the name empty.
            moduleName = moduleGroup?.name ?: ""

            layoutType = computeLayoutType()
            emit(IndexEvent.LayoutChanged(layoutType))
        }

        // Types other than the three story types, such as TOPIC, bind an empty list and still emit
        // the cursor.
        val newItems = when (indexModuleComposite.type) {
            IndexModuleComposite.Type.STORY_NORMAL,
            IndexModuleComposite.Type.STORY_WATERFALL -> {
                IndexModuleItemRepository.loadItems(moduleData, dataSource, "portrait")
            }
            IndexModuleComposite.Type.STORY_VERTICAL -> {
                IndexModuleItemRepository.loadItems(moduleData, dataSource, "portrait")
            }
            else -> emptyList()
        }

        indexModuleComposite.bindPage(moduleData, newItems)
        indexModuleComposite.refreshState()

        val items = newItems.map { IndexModuleAdapterModel.ModuleItem(indexModuleComposite, it) }
        // The cursor and hasMore are read after bindPage and refreshState have run for this page.
        val event = IndexEvent.ModulesLoaded(LeaderBoardRecordItem(items, indexModuleComposite.cursor, indexModuleComposite.hasMore))
        emit(event)
    }
}

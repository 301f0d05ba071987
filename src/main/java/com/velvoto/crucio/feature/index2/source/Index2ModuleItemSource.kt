/*
 * Pages the items of one module by its uuid, turning each response into FeedCell rows tagged with
 * that module. The first response also fixes the module type, picks a page density and title, and
 * reports them through the two callbacks; later pages reuse the stored type. requestWithParam
 * loads a story list for a given module on its own, without reading or changing that state.
 * Failures on either path come back as LoadResult.Error.
 */
package com.velvoto.crucio.feature.index2.source

import com.velvoto.crucio.api.IndexApi
import com.velvoto.crucio.feature.index2.domain.Index2FeedStyle
import com.velvoto.crucio.feature.index2.domain.Index2ModuleType
import com.velvoto.crucio.feature.index2.domain.Index2PageDensity
import com.velvoto.crucio.feature.index2.pager.LoadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext
import java.util.Locale
import unnamed.ApiService
import unnamed.GmAdComposite
import unnamed.IndexModuleBean
import unnamed.LuckyBoardBean
import unnamed.ModuleRow

/**
 * 单模块的内容源：按 [moduleUuid] 翻页拉内容，产出的 item 归属于该模块。
 *
 * 模块类型、名称、轨道名在首次响应时读取。
 */
internal class Index2ModuleItemSource(
    private val moduleUuid: String,
    private val itemLoader: (suspend (List<LuckyBoardBean>) -> GmAdComposite.GmComposite?)?,
    private val onDensityChanged: (Index2PageDensity) -> Unit,
    private val onTitleResolved: (moduleName: String, trackName: String) -> Unit,
) : ApiService {
    /**
     * Stays UNSUPPORTED until the first response is read, and UNSUPPORTED builds no items.
     */
    private var moduleType: Index2ModuleType = Index2ModuleType.UNSUPPORTED
    /**
     * Set only after type, density and title are resolved, so a failed first fetch leaves it false
     * and the next call resolves them again.
     */
    private var loaded = false

    override suspend fun requestToken(cursor: String?): LoadResult = runCatching {
        withContext(Dispatchers.IO) {
            // single() takes the one emitted response and throws if the flow emits none or
            // several; getOrElse turns that into Error.
            val response = IndexApi.fetchModuleItems(
                count = -1,
                moduleId = moduleUuid,
                cursor = cursor,
            ).single()

            // Stays empty on later pages, so their FeedCells carry an empty moduleName.
            var moduleName = ""
            if (!loaded) {
                // Falls back to a bean holding only this uuid when the response's current module
                // is missing.
                val module = response.modules.find { it.uuid == response.currentModuleUuid } ?: IndexModuleBean(uuid = moduleUuid)
                moduleName = module.name
                val typeName = module.type
                // Enum.valueOf 必为大写常量名
                moduleType = runCatching {
                    // For example "story_waterfall" becomes STORY_WATERFALL; a name not in the
                    // enum falls back to UNSUPPORTED.
                    Index2ModuleType.valueOf(typeName.uppercase(Locale.ENGLISH))
                }.getOrDefault(Index2ModuleType.UNSUPPORTED)
                // 轨道名：优先 trackName，其次 name，命中不到 / 缺失则空
                val trackName = response.categories.find { it.uuid == module.categoryUuid }
                    ?.let { it.trackName?.takeIf(String::isNotEmpty) ?: it.name }
                    ?.takeIf(String::isNotEmpty).orEmpty()

                val density = when (moduleType) {
                    Index2ModuleType.TOPIC,
                    Index2ModuleType.STORY_WATERFALL,
                        -> Index2PageDensity.Large

                    else -> Index2PageDensity.Small
                }

                loaded = true
                onDensityChanged(density)
                onTitleResolved(moduleName, trackName)
            }

            // The three story types share one builder. Other types give an empty page that may
            // still carry a next cursor.
            val builtItems = when (moduleType) {
                Index2ModuleType.STORY_NORMAL,
                Index2ModuleType.STORY_VERTICAL,
                Index2ModuleType.STORY_WATERFALL,
                    -> Index2ModuleLoader.processStoryItems(response, itemLoader, "portrait")

                Index2ModuleType.TOPIC -> Index2ModuleLoader.buildTopicItems(response)

                Index2ModuleType.STORY_HIGHLIGHT_WATERFALL -> Index2ModuleLoader.buildStoryHighlightItems(response)

                else -> emptyList()
            }

            // TOPIC and STORY_HIGHLIGHT_WATERFALL also use WATERFALL.
            val feedStyle = when (moduleType) {
                Index2ModuleType.STORY_NORMAL -> Index2FeedStyle.NORMAL
                Index2ModuleType.STORY_VERTICAL -> Index2FeedStyle.VERTICAL
                else -> Index2FeedStyle.WATERFALL
            }

            val items = builtItems.map { b ->
                ModuleRow.FeedCell(
                    moduleUuid = moduleUuid,
                    moduleName = moduleName,
                    style = feedStyle,
                    itemUuid = b.itemUuid,
                    feed = b.model,
                )
            }

            // The next cursor is null when hasMore is false or the cursor is empty, which ends
            // paging.
            LoadResult.Page(items, response.page.cursor.takeIf { response.page.hasMore && it.isNotEmpty() })
        }
    }.getOrElse { LoadResult.Error(it) }

    override suspend fun requestWithParam(moduleUuid: String?, moduleName: String?): LoadResult = runCatching {
        withContext(Dispatchers.IO) {
            // A null uuid or name becomes an empty string.
            val dummyModule = IndexModuleBean(uuid = moduleUuid.orEmpty(), name = moduleName.orEmpty())
            val data = Index2ModuleLoader.loadStory(dummyModule, null)
            // Returns the raw models, not FeedCells, with no next cursor.
            val items = data.items.map { it.model }
            LoadResult.Page(items)
        }
    }.getOrElse { LoadResult.Error(it) }
}

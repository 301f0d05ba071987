/*
 * Turns a category's module layout into display rows for a paged index feed. resolveEntries
 * fetches the category response, keeps the page's modules in page order as ModuleEntry objects,
 * and stores a cursor string and the page density. It also reports the density and the header text
 * through the constructor callbacks. loadEntry then loads one entry's items through
 * Index2ModuleLoader, maps them to ModuleRow values by module type, and updates the entry's
 * mutable fields along the way. The ApiService overrides hand paging requests to Index2Paginator
 * on the IO dispatcher and return any thrown error as LoadResult.Error. resolveEntries should run
 * before loadEntry, since loadEntry reads the density and cursor that it sets.
 */
package com.velvoto.crucio.feature.index2.source

import com.velvoto.crucio.api.IndexApi
import com.velvoto.crucio.feature.index2.domain.Index2FeedStyle
import com.velvoto.crucio.feature.index2.domain.Index2ModuleType
import com.velvoto.crucio.feature.index2.domain.Index2PageDensity
import com.velvoto.crucio.feature.index2.pager.LoadResult
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.sync.Mutex
import unnamed.AdPayload
import unnamed.ApiService
import unnamed.FeedItem4
import unnamed.FooterAdModel
import unnamed.ModuleItem
import unnamed.ModuleResult
import unnamed.ModuleRow
import unnamed.MultipleTab

/**
 * 行构建器：根据 [resolveEntries] 解析出的模块规格与分页游标，
 * 经 [Index2ModuleLoader.loadModule] 异步获取各模块条目，组装为统一的行模型列表。
 */
internal class Index2CategoryModulesSource(
    private val categoryId: String,
    private val moduleLoader: (suspend (List<AdPayload>) -> FooterAdModel?)?,
    private val densityCallback: (Index2PageDensity) -> Unit,
    private val headerCallback: (String, String) -> Unit,
) : ApiService {

    val loadLock = Mutex()
    /**
     * Null until resolveEntries first completes; after that it holds the entries in page order.
     */
    var modules: ArrayList<ModuleEntry>? = null
    /**
     * Set by resolveEntries from the current category's selectedColor, and read by DAILY_SAD
     * loads.
     */
    private var cursor: String? = null

    /**
     * 页面密度（大图列表 / 紧凑网格），由最后一次 [resolveEntries] 调用时确定。
     * 影响 [Index2ModuleType.STORY_NORMAL] 模块产出一行 [ModuleRow.StoryListRow]（大图）
     * 还是 N 个 [ModuleRow.FeedCell]（紧凑网格）。
     */
    private var pageDensity: Index2PageDensity = Index2PageDensity.Large

    /**
     * Runs the pager load on the IO dispatcher with this source passed in; a Throwable thrown
     * there is returned as LoadResult.Error instead of propagating.
     */
    override suspend fun requestToken(cursor: String?): LoadResult {
        return try {
            withContext(Dispatchers.IO) {
                Index2Paginator.loadPager(cursor, this@Index2CategoryModulesSource)
            }
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }

    /**
     * Follows the same pattern as requestToken for one tab module, identified by uuid and name.
     */
    override suspend fun requestWithParam(moduleUuid: String?, moduleName: String?): LoadResult {
        return try {
            withContext(Dispatchers.IO) {
                Index2Paginator.loadTabModule(moduleUuid, moduleName)
            }
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }

    /**
     * The first when fetches items by type, the entry is then mutated, and the second when builds
     * the rows from the result.
     */
    suspend fun loadEntry(ml: ModuleEntry): List<ModuleRow> {
        // Read before the entry's title is overwritten below, so it is true only while no earlier
        // non-async load has stored a value there; for the types that check it, the first call
        // shows the title row and a later call on the same non-async entry does not.
        val showTitle = ml.title == null
        val result: ModuleResult = when (ml.moduleType) {
            Index2ModuleType.BANNER -> {
                Index2ModuleLoader.loadModule(ml.moduleData, null, null, ::loadBannerItems)
            }
            Index2ModuleType.STORY_NORMAL -> {
                Index2ModuleLoader.loadModule(ml.moduleData, ml.title, 6, ::loadStoryNormalItems)
            }
            Index2ModuleType.STORY_CARD -> {
                Index2ModuleLoader.loadModule(ml.moduleData, null, null, ::loadStoryCardItems)
            }
            Index2ModuleType.DAILY_SAD -> {
                // Passes the cursor stored by resolveEntries, or an empty string when it is null.
                Index2ModuleLoader.loadModule(ml.moduleData, null, null, { loadDailySadItems(it, cursor.orEmpty()) })
            }
            Index2ModuleType.TOPIC -> {
                Index2ModuleLoader.loadModule(ml.moduleData, ml.title, null, { Index2ModuleLoader.buildTopicItems(it) })
            }
            Index2ModuleType.STORY_HIGHLIGHT_WATERFALL -> {
                Index2ModuleLoader.loadModule(ml.moduleData, ml.title, null, { Index2ModuleLoader.buildStoryHighlightItems(it) })
            }
            Index2ModuleType.AI_CHARACTER_HORIZONTAL_TWO_ROWS -> {
                Index2ModuleLoader.loadModule(ml.moduleData, ml.title, null, ::loadAiCharacterItems)
            }
            Index2ModuleType.STORY_HORIZONTAL_TWO_ROWS -> {
                Index2ModuleLoader.loadStory(ml.moduleData, ml.title)
            }
            Index2ModuleType.STORY_VERTICAL, Index2ModuleType.STORY_WATERFALL, Index2ModuleType.STORY_SUBSCRIPTION -> {
                Index2ModuleLoader.loadModule(ml.moduleData, ml.title, null, { Index2ModuleLoader.processStoryItems(it, moduleLoader, "portrait") })
            }
            Index2ModuleType.STORY_MULTIPLE_TAB -> {
                // The tab row is kept on the entry and read back in the second when; the result
                // built for this type carries no items.
                ml.multipleTabRow = loadMultipleTabRow(ml)
                ModuleResult(ml.moduleData, emptyList(), null, false)
            }
            Index2ModuleType.UNSUPPORTED -> {
                ModuleResult(ml.moduleData, emptyList(), null, false)
            }
        }

        // The next load of this entry starts from the module returned by this one.
        ml.moduleData = result.module
        // Only non-async entries keep the next cursor and the has-more flag; the cursor goes into
        // title, which the types above pass as the second argument to the loader on the following
        // call.
        if (!ml.async) {
            ml.title = result.nextCursor
            ml.expanded = result.hasMore
        }
        // Post-increment: the first call on an entry yields 0 and moves position to 1, the second
        // call yields 1, and so on; only the STORY_NORMAL list row uses this value.
        val itemPosition = ml.position++

        val items = result.items
        val moduleUuid = result.module.uuid
        val moduleName = result.module.name
        // There is no title row when the module name is empty, and an empty desc becomes null.
        val titleRow = result.module.name
            .takeIf { it.isNotEmpty() }
            ?.let { name ->
                val moduleData = ml.moduleData
                ModuleRow.Title(
                    moduleUuid = moduleData.uuid,
                    name = moduleData.name,
                    desc = moduleData.desc.takeIf { it.isNotEmpty() },
                    entrance = moduleData.entrance,
                )
            }

        return when (ml.moduleType) {
            Index2ModuleType.BANNER -> {
                // Keeps only Banner models; if none remain, the module yields no rows, title
                // included.
                val banners = items.mapNotNull { it.model as? FeedItem4.Banner }.takeIf { it.isNotEmpty() } ?: return emptyList()
                // These single-row types add the title row whenever it exists, without checking
                // showTitle.
                listOfNotNull(titleRow, ModuleRow.BannerRow(moduleUuid, moduleName, banners))
            }

            Index2ModuleType.STORY_NORMAL -> {
                val itemRows = items.map { it.model }
                if (itemRows.isEmpty()) return emptyList()
                buildList {
                    if (showTitle) titleRow?.let(::add)
                    // Large density puts every model into one list row, while Small gives one cell
                    // per item: four items become one StoryListRow or four FeedCells.
                    if (pageDensity == Index2PageDensity.Large) {
                        add(ModuleRow.StoryListRow(moduleUuid, moduleName, itemPosition, itemRows))
                    } else {
                        items.forEach { item ->
                            add(ModuleRow.FeedCell(moduleUuid, moduleName, Index2FeedStyle.NORMAL, item.itemUuid, item.model))
                        }
                    }
                }
            }

            Index2ModuleType.STORY_CARD -> {
                val cards = items.mapNotNull { it.model as? FeedItem4.StoryCardModel }.takeIf { it.isNotEmpty() } ?: return emptyList()
                listOfNotNull(titleRow, ModuleRow.StoryCardRow(moduleUuid, moduleName, cards))
            }

            Index2ModuleType.DAILY_SAD -> {
                // Only the first DailySad model is used, and any others are dropped.
                val sad = items.mapNotNull { it.model as? FeedItem4.DailySad }.firstOrNull() ?: return emptyList()
                listOfNotNull(titleRow, ModuleRow.DailySadRow(moduleUuid, moduleName, sad))
            }

            Index2ModuleType.AI_CHARACTER_HORIZONTAL_TWO_ROWS -> {
                val characters = items.mapNotNull { it.model as? FeedItem4.AiCharacterModel }.takeIf { it.isNotEmpty() } ?: return emptyList()
                listOfNotNull(titleRow, ModuleRow.AiCharacterTwoRowsRow(moduleUuid, moduleName, characters))
            }

            Index2ModuleType.STORY_HORIZONTAL_TWO_ROWS -> {
                val stories = items.mapNotNull { it.model as? FeedItem4.StoryModel }.takeIf { it.isNotEmpty() } ?: return emptyList()
                listOfNotNull(titleRow, ModuleRow.HorizontalTwoRowsRow(moduleUuid, moduleName, stories))
            }

            Index2ModuleType.STORY_VERTICAL, Index2ModuleType.STORY_SUBSCRIPTION -> {
                // Each item becomes its own cell, styled SUBSCRIPTION or VERTICAL to match the
                // module type.
                if (items.isEmpty()) return emptyList()
                val itemStyle = when (ml.moduleType) {
                    Index2ModuleType.STORY_SUBSCRIPTION -> Index2FeedStyle.SUBSCRIPTION
                    Index2ModuleType.STORY_VERTICAL -> Index2FeedStyle.VERTICAL
                    else -> throw Exception()
                }
                buildList {
                    if (showTitle) titleRow?.let(::add)
                    items.forEach { item ->
                        add(ModuleRow.FeedCell(moduleUuid, moduleName, itemStyle, item.itemUuid, item.model))
                    }
                }
            }

            // These three types share the waterfall cell style.
            Index2ModuleType.TOPIC, Index2ModuleType.STORY_HIGHLIGHT_WATERFALL, Index2ModuleType.STORY_WATERFALL -> {
                if (items.isEmpty()) return emptyList()
                buildList {
                    if (showTitle) titleRow?.let(::add)
                    items.forEach { item ->
                        add(ModuleRow.FeedCell(moduleUuid, moduleName, Index2FeedStyle.WATERFALL, item.itemUuid, item.model))
                    }
                }
            }

            // Empty when loadMultipleTabRow returned null, which happens when the entry has no
            // children.
            Index2ModuleType.STORY_MULTIPLE_TAB -> ml.multipleTabRow?.let { listOfNotNull(titleRow, it) } ?: emptyList()
            Index2ModuleType.UNSUPPORTED -> emptyList()
        }
    }

    /**
     * Builds the tab strip for a multiple-tab entry, loading content only for the first tab.
     */
    suspend fun loadMultipleTabRow(module: ModuleEntry): ModuleRow.MultipleTabRow? {
        val subModules = module.children
        // With no children there is no row, so the module produces no output.
        if (subModules.isEmpty()) return null

        // 仅预加载第一个 Tab 的内容，失败时该 Tab 的内容为 null
        val loadResults = try {
            val result = Index2ModuleLoader.loadStory(subModules.first(), null)
            result.items.map { item -> item.model }
        } catch (e: Throwable) {
            null
        }

        // Tabs follow the order of the children; only index 0 gets items, and those stay null if
        // its load threw, while later tabs are built without items.
        val tabs = subModules.mapIndexed { index, item ->
            if (index == 0) {
                MultipleTab(moduleUuid = item.uuid, name = item.name, items = loadResults)
            } else {
                MultipleTab(moduleUuid = item.uuid, name = item.name)
            }
        }

        return ModuleRow.MultipleTabRow(module.moduleData.uuid, module.moduleData.name, tabs, 0)
    }

    /**
     * 解析分类模块：调用 IndexApi.fetchCategoryModules，
     * 回填 modules/cursor，并通过回调更新页面密度与分类 header。
     */
    suspend fun resolveEntries() {
        // single() requires the flow to emit exactly one value and throws otherwise; if this call
        // throws, modules, cursor and density keep their previous values.
        val response = IndexApi.fetchCategoryModules(categoryId).single()
        // If no category matches the current uuid, the cursor becomes null and both header strings
        // are empty.
        val category = response.categories.find { it.uuid == response.currentCategoryUuid }
        cursor = category?.selectedColor

        // If two modules share a uuid, the last one wins.
        val moduleMap: Map<String, ModuleItem> = response.modules.associateBy { it.uuid }

        val list = ArrayList<ModuleEntry>()
        // Entries follow page.list order; uuids with no module and types that match no enum
        // constant are skipped.
        response.page.list.forEach { moduleUuid ->
            val module = moduleMap[moduleUuid] ?: return@forEach
            // Uppercasing with the English locale keeps the match independent of the device
            // locale, and the exception valueOf throws for an unknown name becomes UNSUPPORTED.
            val moduleType = runCatching { Index2ModuleType.valueOf(module.type.uppercase(Locale.ENGLISH)) }.getOrDefault(Index2ModuleType.UNSUPPORTED)
            if (moduleType == Index2ModuleType.UNSUPPORTED) return@forEach

            val subModules = if (moduleType == Index2ModuleType.STORY_MULTIPLE_TAB) {
                // Child uuids missing from the map are dropped, and a null child list gives no
                // children.
                module.subModuleUuids?.mapNotNull { moduleMap[it] } ?: emptyList()
            } else {
                emptyList()
            }

            // The index comes from the current list size, so indexes stay contiguous after skips:
            // for page [a, b, c] with b skipped, a gets 0 and c gets 1.
            list.add(ModuleEntry(list.size, module, moduleType, subModules))
        }
        // The field is replaced only after the whole list is built.
        modules = list

        val hasSubscription = list.any { it.moduleType == Index2ModuleType.STORY_SUBSCRIPTION }
        // A single subscription module switches the whole page to Small density, which changes how
        // STORY_NORMAL rows are built.
        val density = if (hasSubscription) Index2PageDensity.Small else Index2PageDensity.Large
        pageDensity = density
        densityCallback.invoke(density)

        // The second header value is trackName, falling back to the name when trackName is null or
        // empty.
        headerCallback.invoke(
            category?.name.orEmpty(),
            category?.trackName.takeUnless { it.isNullOrEmpty() } ?: category?.name.orEmpty(),
        )
    }

    /**
     * 模块条目：包含原始 [ModuleItem]、异步标记、构建期共享字段（title/expanded/position 等）
     * 以及多 Tab 子模块列表与构建结果。
     */
    class ModuleEntry(
        val index: Int,
        var moduleData: ModuleItem,
        val moduleType: Index2ModuleType,
        val children: List<ModuleItem>,
    ) {
        /**
         * Fixed by the module type; when true, loadEntry leaves title and expanded unchanged.
         */
        val async = moduleType.isAsync
        var title: String? = null
        var expanded: Boolean = false
        /**
         * Counts the loadEntry calls made on this entry.
         */
        var position: Int = 0

        // 仅 STORY_MULTIPLE_TAB 使用：构建期产出的多 Tab 行，由 loadEntry 写入并读取。
        var multipleTabRow: ModuleRow.MultipleTabRow? = null
    }

    companion object {
        const val NO_INDEX = 0
    }
}

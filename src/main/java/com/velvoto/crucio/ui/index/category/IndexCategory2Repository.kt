/*
 * Turns one index category into pages of list items. A fetch with a null cursor downloads the
 * category, keeps its modules in allModules in page order, picks a layout type and emits it ahead
 * of the first page. Later fetches page through that same list with a numeric string cursor. Each
 * page's module contents are requested concurrently through loadModuleData, and adaptPage converts
 * the page into adapter items for the current layout. lastPageModuleIndex carries position from
 * one page load to the next, so pages are meant to follow a null-cursor fetch in cursor order; a
 * cursor at or before that index resets the modules from there on.
 */
package com.velvoto.crucio.ui.index.category

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import unnamed.IndexCategoryBean as Category
import unnamed.IndexModulesResponse as CategoryData
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.network.api.IndexApi
import com.velvoto.crucio.ui.index.adapter.IndexAdapter
import com.velvoto.crucio.ui.index.adapter.IndexItemConverter
import com.velvoto.crucio.feature.index.adapter.IndexLayoutType
import com.velvoto.crucio.ui.index.tools.IndexFeedAdLoader
import com.velvoto.crucio.ui.index.tools.IndexModuleItemRepository
import events.IndexModulePageEvent
import li.etc.paging.common.PagingData
import java.util.Collections
import kotlin.math.min
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.supervisorScope
import app.paging.common.PageResult

open class IndexCategory2Repository(
    bundle: Bundle,
    private val indexAdLoader: IndexFeedAdLoader,
) {
    /**
     * Construction throws IllegalArgumentException when the bundle has no "bundle_uuid" string.
     */
    open val uuid: String = bundle.getString("bundle_uuid") ?: throw IllegalArgumentException("Required value was null.")
    var name: String = bundle.getString("bundle_name") ?: ""
        private set
    private val path: String? = bundle.getString("bundle_path")

    private var currentCategory: Category? = null
    /**
     * Stored with the bundle path as a prefix when a path is present: path "home" and value "abc"
     * give "home_abc". parseResponse assigns it from the current category's uuid.
     */
    open var categoryKey: String = ""
        set(value) {
            field = if (path.isNullOrEmpty()) {
                value
            } else {
                "${path}_${value}"
            }
        }
    private var layoutType = IndexLayoutType.Unset

    /**
     * Holds every module of the category in page order. It is replaced wholesale on each
     * null-cursor fetch and reused by later page loads.
     */
    private val allModules: MutableList<IndexModuleComposite> = Collections.synchronizedList(mutableListOf())
    /**
     * Index of the last module already handed out in a page, or -1 before the first page.
     * loadPageModules reads it both to continue from it and to detect a rewind.
     */
    private var lastPageModuleIndex = -1

    /**
     * 获取分类以及内部模块信息
     */
    suspend fun fetchCategoriesModules(indexCursor: String?): Flow<IndexModulePageEvent> = flow {
        // A null cursor means a fresh load: the category is requested again and paging state
        // starts over.
        val loadResult = if (indexCursor == null) {
            val categoryData = IndexApi.categoriesModules(uuid).single()
            // Stops here if the collector was cancelled during the request, before allModules is
            // replaced.
            currentCoroutineContext().ensureActive()

            val modules = parseResponse(categoryData)
            allModules.clear()
            allModules.addAll(modules)
            lastPageModuleIndex = -1

            // 判断分类的 UI 类型
            layoutType = computeLayoutType()
            // Emitted before the page event, so the collector knows the layout before it receives
            // any items.
            emit(IndexModulePageEvent.LayoutTypeEvent(layoutType))
            adaptPage(loadPageModules(null))
        } else {
            // A non-null cursor reuses allModules from the last fresh load, with no new category
            // request.
            adaptPage(loadPageModules(indexCursor))
        }

        emit(IndexModulePageEvent.PageEvent(PagingData(loadResult.data, loadResult.cursor, loadResult.hasMore)))
    }

    /**
     * 加载模块中的具体内容
     *
     * 对应分页中的场景，一组 moduleList 同时请求
     */
    suspend fun loadModuleData(requestList: List<IndexModuleComposite>): List<IndexModuleComposite> {
        if (requestList.isEmpty()) {
            return emptyList()
        }
        // A failing child does not cancel its siblings by itself. awaitAll rethrows the first
        // failure, however, so the whole call then fails instead of returning a partial result.
        supervisorScope {
            val deferredList = mutableListOf<Deferred<Unit>>()
            requestList.forEach { module ->
                val type = module.type
                val deferred: Deferred<Unit>? = when (type) {
                    IndexModuleComposite.Type.DAILY_SAD -> async {
                        IndexModuleItemRepository.getDailySad(module, currentCategory)
                            .single()
                    }

                    IndexModuleComposite.Type.BANNER -> async { IndexModuleItemRepository.getBanner(module).single() }
                    IndexModuleComposite.Type.ENTRANCE -> async { IndexModuleItemRepository.getEntrance(module).single() }
                    IndexModuleComposite.Type.STORY_NORMAL -> async { IndexModuleItemRepository.getStoryNormal(module).single() }
                    IndexModuleComposite.Type.STORY_CARD -> async { IndexModuleItemRepository.getStoryCard(module).single() }
                    IndexModuleComposite.Type.STORY_HORIZONTAL,
                    IndexModuleComposite.Type.STORY_HORIZONTAL_TWO_ROWS,
                    IndexModuleComposite.Type.STORY_HORIZONTAL_LARGE,
                    IndexModuleComposite.Type.STORY_LOOP -> async { IndexModuleItemRepository.loadStory(module).single() }

                    IndexModuleComposite.Type.STORY_MULTIPLE_TAB -> async { IndexModuleItemRepository.getStoryMultipleTab(module).single() }
                    IndexModuleComposite.Type.STORY_VERTICAL,
                    IndexModuleComposite.Type.STORY_SUBSCRIPTION,
                    IndexModuleComposite.Type.STORY_WATERFALL -> async { IndexModuleItemRepository.loadStoryWithPortraitAd(module, indexAdLoader).single() }

                    IndexModuleComposite.Type.TOPIC -> async { IndexModuleItemRepository.loadTopic(module).single() }
                    // UNSUPPORTED modules get no request but still appear in the returned list.
                    IndexModuleComposite.Type.UNSUPPORTED -> null
                }
                deferred?.let { deferredList.add(it) }
            }
            val startTime = SystemClock.uptimeMillis()
            deferredList.awaitAll()
            Log.w(TAG, "loadModuleData 完成 awaitAll = ${SystemClock.uptimeMillis() - startTime}")
        }
        // Returns the same module objects it received, with no separate result list.
        return requestList
    }

    /**
     * 从模块列表中，加载特定长度的模块列表（可能有很多请求、可能只有一个请求，总之对外只是一个最终状态）
     */
    private suspend fun loadPageModules(indexCursor: String?): PageResult<List<IndexModuleComposite>> {
        val allModules = allModules
        val moduleTotalSize = allModules.size

        if (moduleTotalSize == 0) {
            // An empty category gives one final, empty page with cursor "0".
            return PageResult(emptyList(), "0", false)
        }

        // A null cursor means offset 0. Any non-integer string throws IllegalArgumentException.
        val offsetCursor = indexCursor?.toIntOrNull()
            ?: if (indexCursor == null) 0 else throw IllegalArgumentException("indexCursor 传入错误，必须是 Int")

        // An offset at or past the end fails with IllegalStateException from check.
        check(offsetCursor < moduleTotalSize) { "indexCursor 传入错误，超过 allModules 长度" }

        val pageSize = 6
        val pageModuleList = mutableListOf<IndexModuleComposite>()

        // Rewind case: with lastPageModuleIndex 5 and cursor "3", modules 3..5 are reset and
        // lastPageModuleIndex becomes 2, so they load afresh.
        if (offsetCursor <= lastPageModuleIndex) {
            // 游标回退时，清理上次的数据缓存
            allModules.subList(offsetCursor, lastPageModuleIndex + 1).forEach { module ->
                module.reset()
            }
            lastPageModuleIndex = offsetCursor - 1
        }

        // 限制一页的模块数量
        val endIndex = min(offsetCursor + pageSize, moduleTotalSize)
        // At most pageSize (6) modules are considered per call.
        val subModules = allModules.subList(offsetCursor, endIndex)

        // 遇到还有更多数据的模块时中断
        var newCursor = lastPageModuleIndex
        var nextCursor = 0
        var hasMore = false
        var interrupted = false
        val supportedModuleList = mutableListOf<IndexModuleComposite>()
        // Modules whose isSupportedType() is true are batched. The next module for which it is
        // false joins the batch, and the batch is loaded together.
        for (module in subModules) {
            if (module.isSupportedType()) {
                supportedModuleList.add(module)
                continue
            }

            supportedModuleList.add(module)
            val requestList = loadModuleData(supportedModuleList)
            pageModuleList += requestList
            newCursor += supportedModuleList.size
            supportedModuleList.clear()

            // Breaks when that module reports more data. From -1 with the stop at index 2: modules
            // 0..2 load, nextCursor is 2 and newCursor drops to 1. The next page then starts at
            // index 2 again without triggering the rewind reset.
            if (module.hasMoreData()) {
                nextCursor = newCursor
                hasMore = true
                newCursor--
                interrupted = true
                break
            }
        }
        // With no break, the leftover batch loads here. Starting at offset 0 with six batched
        // modules: newCursor = -1 + 6 = 5, so nextCursor = 6.
        if (!interrupted) {
            if (supportedModuleList.isNotEmpty()) {
                val requestList = loadModuleData(supportedModuleList)
                pageModuleList.addAll(requestList)
                newCursor += supportedModuleList.size
                supportedModuleList.clear()
            }
            nextCursor = newCursor + 1
            hasMore = true
        }
        // applyPage runs only after every load for the page has finished.
        pageModuleList.forEach { it.applyPage() }
        lastPageModuleIndex = newCursor

        // hasMore is cleared only when the last index consumed is the final module. With 10
        // modules, a second page from "6" ends at 9, so hasMore is false.
        if (newCursor == moduleTotalSize - 1) {
            hasMore = false
        }
        return PageResult(pageModuleList, nextCursor.toString(), hasMore)
    }

    /**
     * Cursor and hasMore pass through unchanged; only the data is converted.
     */
    private fun adaptPage(pageResult: PageResult<List<IndexModuleComposite>>): PageResult<List<IndexAdapter>> {
        // 需要根据当前选中的 Category 来判断 layoutType
        val adapterList = when (layoutType) {
            // Grid uses buildItems. Every other layout, Unset included, uses buildItemsFromLists.
            IndexLayoutType.Grid -> IndexItemConverter.buildItems(pageResult.data)
            else -> IndexItemConverter.buildItemsFromLists(pageResult.data)
        }

        return PageResult(
            adapterList,
            pageResult.cursor,
            pageResult.hasMore,
        )
    }

    /**
     * 根据模块内容决定列表布局
     */
    private fun computeLayoutType(): IndexLayoutType = when {
        allModules.isEmpty() -> IndexLayoutType.Unset
        // A single waterfall or topic module makes the whole category staggered.
        allModules.any {
            it.type == IndexModuleComposite.Type.STORY_WATERFALL ||
                it.type == IndexModuleComposite.Type.TOPIC
        } -> IndexLayoutType.Staggered

        else -> IndexLayoutType.Grid
    }

    /**
     * Also sets currentCategory, name and categoryKey. loadModuleData reads currentCategory for
     * DAILY_SAD requests.
     */
    private fun parseResponse(data: CategoryData): List<IndexModuleComposite> {
        // This is null when no category matches. name then becomes empty, and categoryKey becomes
        // empty, or the path plus an underscore when a path is set.
        currentCategory = data.categories
            .firstOrNull { it.uuid == data.currentCategoryUuid }
        name = currentCategory?.name ?: ""

        categoryKey = currentCategory?.uuid ?: ""

        // If module uuids repeat, associateBy keeps the last entry.
        val modules = data.modules.associateBy { it.uuid }

        // Order follows page.uuids. Uuids with no module, and modules of UNSUPPORTED type, are
        // dropped. Children are bound from the full map, including modules absent from the page
        // list.
        return data.page.uuids.mapNotNull { uuid ->
            modules[uuid]
                ?.takeIf {
                    val type = IndexModuleComposite.getType(it.type)
                    type != IndexModuleComposite.Type.UNSUPPORTED
                }
                ?.let { module ->
                    IndexModuleComposite(module).also { it.bindChildren(modules) }
                }
        }
    }

    companion object {
        /**
         * Used only by the timing log in loadModuleData.
         */
        private const val TAG = "IndexCategoryRepository"
    }
}

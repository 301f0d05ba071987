/*
 * Loads the modules of one home-page category and hands them out page by page as IndexEvent flows.
 * A null cursor fetches the category detail, rebuilds the shared allModules list in layout order,
 * picks a grid or staggered layout and emits LayoutChanged before the first page. Any later cursor
 * pages through that same list, so a null-cursor call must come first. Each page walks at most six
 * modules, batches deferred modules with the next one, loads each batch concurrently through
 * IndexModuleItemRepository and stops after a main-axis module. lastLoadedModuleIndex ties the
 * pages together and decides which module caches are cleared when a cursor steps back.
 */
package com.velvoto.crucio.feature.index.category

import android.os.Bundle
import android.os.SystemClock
import android.util.Log

import com.velvoto.crucio.api.IndexApi
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.feature.index.adapter.IndexLayoutItemBuilder
import com.velvoto.crucio.feature.index.adapter.IndexLayoutType
import com.velvoto.crucio.ui.index.tools.IndexModuleItemRepository

import java.util.Collections

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.supervisorScope

import unnamed.CacheStore
import unnamed.IndexCategoryBean as Category
import unnamed.CategoryDetail
import unnamed.IndexEvent
import unnamed.LeaderBoardRecordItem
import com.lorradex.image.CacheStore as ImageCacheStore

/**
 * 首页分类下数据仓库
 */
open class IndexCategory2Repository(
    bundle: Bundle,
    private val store: CacheStore,
) {
    //
    // 分类 uuid
    //
    open val uuid: String
    /**
     * Starts from the bundle and is replaced by the matched category's name, or by empty text,
     * each time buildModuleComposites runs.
     */
    var name: String
        private set
    /**
     * Prefix for cacheKey; a null or empty path leaves the key unprefixed.
     */
    val path: String?

    //
    // 当前分类
    //
    private var category: Category? = null

    //
    // 缓存 key，path 不为空时为 ${path}_${key} 的格式
    //
    open var cacheKey: String = ""

    //
    // 当前 layoutType，用于每一次 indexCursor 加载的分类
    //
    private var layoutType: IndexLayoutType = IndexLayoutType.Unset

    //
    // 当前首页所有模块数据，属于临时 List，每次进来都会重新构造一次
    //
    private val allModules = Collections.synchronizedList(mutableListOf<IndexModuleComposite>())

    //
    // 上一次加载模块最后一个下标，用于缓存数据失效
    //
    private var lastLoadedModuleIndex = -1

    /**
     * A missing bundle_uuid makes requireNotNull throw, so construction fails; a missing name
     * becomes empty and a missing path stays null.
     */
    init {
        uuid = requireNotNull(bundle.getString("bundle_uuid"))
        name = bundle.getString("bundle_name").orEmpty()
        path = bundle.getString("bundle_path")
    }

    /**
     * The body runs only when the flow is collected. Before any null-cursor load allModules is
     * empty, so a non-null cursor then yields an empty page with cursor "0" and no more pages.
     */
    suspend fun fetchCategoriesModules(indexCursor: String?): Flow<IndexEvent> = flow {
        if (indexCursor == null) {
            val categoryDetail = IndexApi.fetchCategoryDetail(uuid).single()
            // Stops here if the collector was cancelled during the request, before allModules and
            // the page index are overwritten.
            coroutineContext.ensureActive()

            //
            // 分类构造与存储
            //
            val moduleItems = buildModuleComposites(categoryDetail)
            allModules.clear()
            allModules.addAll(moduleItems)
            // The rebuilt list has nothing loaded yet, so the first page clears no module cache.
            lastLoadedModuleIndex = -1
            //
            // LayoutType 分类，瀑布流 or 网格布局
            //
            layoutType = if (allModules.isEmpty()) {
                IndexLayoutType.Unset
            } else {
                // A single waterfall or topic module is enough to switch the whole category to
                // Staggered.
                val isStaggered = allModules.any { it.type == IndexModuleComposite.Type.STORY_WATERFALL || it.type == IndexModuleComposite.Type.TOPIC }
                if (isStaggered) {
                    IndexLayoutType.Staggered
                } else {
                    IndexLayoutType.Grid
                }
            }
            emit(IndexEvent.LayoutChanged(layoutType))

            //
            // 加载模块
            //
            val leaderBoard = loadPageModules(null)
            emit(IndexEvent.ModulesLoaded(adaptLayout(leaderBoard)))
        } else {
            val leaderBoard = loadPageModules(indexCursor)
            emit(IndexEvent.ModulesLoaded(adaptLayout(leaderBoard)))
        }
    }

    /**
     * 加载数据
     */
    private suspend fun loadModuleData(requestList: List<IndexModuleComposite>): List<IndexModuleComposite> {
        // Starts one async loader per module, chosen by its type, and waits for all of them;
        // UNSUPPORTED adds no job. The same list object is returned, so callers must copy its
        // elements before clearing it, as loadPageModules does with addAll.
        if (requestList.isEmpty()) {
            return emptyList()
        }

        val jobs = mutableListOf<Deferred<Unit>>()

        // Under supervisorScope a failed loader does not cancel its siblings, but awaitAll
        // rethrows the first failure, which then leaves this method.
        supervisorScope {
            requestList.forEach { module ->
                when (module.type) {
                    IndexModuleComposite.Type.DAILY_SAD -> {
                        jobs.add(async {
                            IndexModuleItemRepository.loadDailySad(module, category).single()
                        })
                    }

                    IndexModuleComposite.Type.BANNER -> {
                        jobs.add(async {
                            IndexModuleItemRepository.loadBanner(module).single()
                        })
                    }

                    IndexModuleComposite.Type.ENTRANCE -> {
                        jobs.add(async {
                            IndexModuleItemRepository.loadEntrance(module).single()
                        })
                    }

                    IndexModuleComposite.Type.STORY_NORMAL -> {
                        jobs.add(async {
                            IndexModuleItemRepository.loadStoryNormal(module).single()
                        })
                    }

                    IndexModuleComposite.Type.STORY_CARD -> {
                        jobs.add(async {
                            IndexModuleItemRepository.loadStoryCard(module).single()
                        })
                    }

                    IndexModuleComposite.Type.STORY_HORIZONTAL,
                    IndexModuleComposite.Type.STORY_HORIZONTAL_TWO_ROWS,
                    IndexModuleComposite.Type.STORY_HORIZONTAL_LARGE,
                    IndexModuleComposite.Type.STORY_LOOP -> {
                        jobs.add(async {
                            IndexModuleItemRepository.loadStoryHorizontal(module).single()
                        })
                    }

                    IndexModuleComposite.Type.STORY_MULTIPLE_TAB -> {
                        jobs.add(async {
                            IndexModuleItemRepository.loadStoryMultipleTab(module).single()
                        })
                    }

                    IndexModuleComposite.Type.STORY_SUBSCRIPTION,
                    IndexModuleComposite.Type.STORY_VERTICAL,
                    IndexModuleComposite.Type.STORY_WATERFALL -> {
                        jobs.add(async {
                            IndexModuleItemRepository.loadStoryList(module, store).single()
                        })
                    }

                    IndexModuleComposite.Type.TOPIC -> {
                        jobs.add(async {
                            IndexModuleItemRepository.loadTopic(module).single()
                        })
                    }

                    IndexModuleComposite.Type.UNSUPPORTED -> {}
                }
            }

            val beginTime = SystemClock.uptimeMillis()
            jobs.awaitAll()
            // Logs at warning level how long the wait took, in uptime milliseconds.
            Log.w("IndexCategoryRepository", "loadModuleData 完成 awaitAll = ${SystemClock.uptimeMillis() - beginTime}")
        }

        return requestList
    }

    /**
     * 加载分类下所有模块渲染，Take 6 项无限滚动
     */
    private suspend fun loadPageModules(indexCursor: String?): LeaderBoardRecordItem {
        // Returns the page's modules, the next cursor and whether more pages follow. Example with
        // eight modules, none deferred or main-axis: a null cursor loads 0..5, ends with
        // finalIndex 5 and returns cursor "6" with more pages. Cursor "6" then loads 6..7, and
        // since finalIndex 7 equals size minus one, hasMore is false.
        val totalSize = allModules.size
        if (totalSize == 0) {
            return LeaderBoardRecordItem(emptyList(), 0.toString(), false)
        }

        //
        // indexCursor 表示该加载起始下标
        //
        val startCursorIndex = if (indexCursor == null) {
            0
        } else {
            // A cursor that is not an integer throws IllegalArgumentException here; one at or past
            // the module count fails the check below with IllegalStateException.
            val convert = requireNotNull(indexCursor.toIntOrNull()) { "indexCursor 传入错误，必须是 Int" }
            convert
        }

        check(startCursorIndex < totalSize) { "indexCursor 传入错误，超过 allModules 长度" }

        //
        // 每次加载的数据
        //
        val currentList = mutableListOf<IndexModuleComposite>()
        //
        // 加载模块最后一个下标，用于缓存清除
        //
        var cacheClearFrom = lastLoadedModuleIndex

        // 起始下标回退到已加载范围内时，清除这些模块的缓存
        if (startCursorIndex <= lastLoadedModuleIndex) {
            // Example: after a page that ended at index 5, cursor "0" clears modules 0..5 and
            // resets the last index to -1, so counting restarts just before the cursor.
            allModules.subList(startCursorIndex, lastLoadedModuleIndex + 1).forEach { item ->
                item.clearCache()
            }

            cacheClearFrom = startCursorIndex - 1
            lastLoadedModuleIndex = cacheClearFrom
        }

        //
        // 遍历次数，目前每6个一组
        //
        val rangeSize = 6
        // The window ends six past the start, capped at the list size.
        var takeSize = startCursorIndex + rangeSize
        if (takeSize > totalSize) {
            takeSize = totalSize
        }

        //
        // 下一次请求的下标
        //
        var pageCursor = 0
        //
        // lastLoadedModuleIndex
        //
        var finalIndex = cacheClearFrom
        //
        // 剩余模块数据
        //
        val remainSrcModules = allModules.subList(startCursorIndex, takeSize)
        //
        // 数据同步加载列表
        //
        val loadingModules = mutableListOf<IndexModuleComposite>()

        //
        // 是否有主列模块
        //
        var hasMainAxisNumber = false
        //
        // 是否有下一页
        //
        var hasNextPage = false

        for (module in remainSrcModules) {
            if (hasMainAxisNumber) {
                break
            }
            loadingModules.add(module)

            // A deferred module is loaded only together with the next non-deferred one, or with
            // the leftovers after the loop.
            val needNewRequest = module.isDeferredLoad()

            //
            // 延后加载的模块先累积到 loadingModules，与后续模块一起加载
            //
            if (needNewRequest) {
                continue
            }

            val loadedModules = loadModuleData(loadingModules)
            currentList.addAll(loadedModules)
            // Adding the batch size moves finalIndex onto the batch's last module.
            finalIndex += loadingModules.size
            loadingModules.clear()

            // A main-axis module ends the page. Example: with a null cursor and module 2
            // main-axis, finalIndex reaches 2, the next cursor is "2" and finalIndex drops to 1.
            // The next page therefore starts on that same module again without clearing its cache,
            // since 2 is past the recorded last index 1.
            if (module.isMainAxisModule()) {
                pageCursor = finalIndex
                hasMainAxisNumber = true
                hasNextPage = true
                finalIndex -= 1
            }
        }

        if (!hasMainAxisNumber) {
            //
            // 加载剩余数据
            //
            if (loadingModules.isNotEmpty()) {
                val loadedModules = loadModuleData(loadingModules)
                currentList.addAll(loadedModules)
                finalIndex += loadingModules.size
                loadingModules.clear()
            }
            //
            // 记录当前分页，下一次请求的下标
            //
            pageCursor = finalIndex + 1
            // Without a main-axis module the next cursor is the index after the last module
            // loaded.
            hasNextPage = true
        }

        // onLoaded runs only after every batch of the page has finished.
        currentList.forEach { item ->
            item.onLoaded()
        }

        //
        // 记录最后一次加载数据，清空缓存使用
        //
        lastLoadedModuleIndex = finalIndex

        //
        // 最后一个下标等于总数 - 1，表示没有下一页
        //
        val hasMore = if (finalIndex == (totalSize - 1)) {
            false
        } else {
            hasNextPage
        }

        return LeaderBoardRecordItem(currentList, pageCursor.toString(), hasMore)
    }

    /**
     * 获取 layout Adapter 的 Items
     */
    private fun adaptLayout(y: LeaderBoardRecordItem): LeaderBoardRecordItem {
        // Grid uses buildGrid, while Staggered and Unset both use buildStaggered; the cursor and
        // hasMore pass through unchanged.
        val harmonizedList = if (layoutType == IndexLayoutType.Grid) {
            IndexLayoutItemBuilder.buildGrid(y.items)
        } else {
            IndexLayoutItemBuilder.buildStaggered(y.items)
        }
        return LeaderBoardRecordItem(harmonizedList, y.cursor, y.hasMore)
    }

    /**
     * 构造模块数据 List
     */
    private fun buildModuleComposites(item: CategoryDetail): List<IndexModuleComposite> {
        //
        // 分类筛选
        //
        category = item.categories.firstOrNull { it.uuid == item.currentUuid }
        // If no category matches currentUuid, category becomes null, name becomes empty and the
        // cache key is built from an empty key.
        name = category?.name.orEmpty()
        updateCacheKey(category?.key.orEmpty())

        // associateBy keeps the last module for a repeated uuid.
        val moduleMap = item.modules.associateBy { article -> article.uuid }

        // Order follows layout.moduleUuids. Uuids with no module and modules of an unsupported
        // type are dropped, and each kept composite receives the whole map through attachModules.
        return item.layout.moduleUuids.mapNotNull { moduleUuid ->
            moduleMap[moduleUuid]?.let { module ->
                if (IndexModuleComposite.parseType(module.type) == IndexModuleComposite.Type.UNSUPPORTED) {
                    null
                } else {
                    IndexModuleComposite(module).apply {
                        attachModules(moduleMap)
                    }
                }
            }
        }
    }

    /**
     * 设置缓存 key
     */
    open fun updateCacheKey(key: String) {
        // Example: path "home" and key "k" give "home_k"; with no path the key is used as is.
        // Subclasses may override both this and cacheKey.
        cacheKey = if (path.isNullOrEmpty()) {
            key
        } else {
            "${path}_${key}"
        }
    }

    companion object
}

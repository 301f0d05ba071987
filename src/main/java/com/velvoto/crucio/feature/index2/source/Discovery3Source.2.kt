package com.velvoto.crucio.feature.index2.source

import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Repository
import com.velvoto.crucio.feature.index2.domain.Index2PageDensity
import com.velvoto.crucio.feature.index2.pager.LoadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiService
import unnamed.Discovery3CategoryRow
import unnamed.Discovery3LeaderboardSlot
import unnamed.Discovery3LeaderboardTabRow

/**
 * 首刷拿到头部（分类入口 + 排行榜 Tab），后续翻页交给 tab 模块源。
 */
internal class Discovery3Source(
    private val gallery: Discovery3Repository,
    private val onDensityChanged: (Index2PageDensity) -> Unit,
    private val onTitleResolved: (String, String) -> Unit,
) : ApiService {
    private var headers: List<Any>? = null
    private var tabSource: Index2CategoryModulesSource? = null

    /**
     * Failures from the header fetch or the first tab page are returned as LoadResult.Error
     * instead of being thrown; the first page (no cursor) starts from the header and carries its
     * rows before the tab module's, later pages continue the tab module source.
     */
    override suspend fun requestToken(cursor: String?): LoadResult = runCatching {
        withContext(Dispatchers.IO) {
            if (cursor != null) return@withContext tabSource?.requestToken(cursor) ?: LoadResult.Page(emptyList<Any>())
            resolveHeader()
            // Without a usable tab module uuid the feed is the header alone with no next cursor, so
            // paging stops after the header.
            when (val page = tabSource?.requestToken(null) ?: LoadResult.Page(emptyList<Any>())) {
                is LoadResult.Page -> page.copy(data = headers.orEmpty() + page.data as List<*>)
                else -> page
            }
        }
    }.getOrElse { LoadResult.Error(it) }

    override suspend fun requestWithParam(moduleUuid: String?, moduleName: String?): LoadResult {
        // Before the first requestToken sets tabSource, parameterised requests yield an empty
        // page.
        val tab = tabSource ?: return LoadResult.Page(emptyList<Any>())
        return tab.requestWithParam(moduleUuid, moduleName)
    }

    suspend fun resolveHeader() {
        val galleryResult = gallery.fetchHeader()
        headers = buildList {
            if (galleryResult.categories.isNotEmpty()) {
                add(Discovery3CategoryRow(categories = galleryResult.categories))
            }
            galleryResult.leaderBoardModule?.let { lb ->
                val rankings = lb.groups
                // Assumes the leaderboard has at least one group; an empty list throws here, and
                // requestToken turns that into an error result.
                val first = rankings[0]
                val orientation = lb.readingOrientation
                val firstTab = first.findLeaderBoard(orientation)
                val preloaded = gallery.preloadedRecords[firstTab.uuid]
                // Only the first tab can start preloaded, and only when its cache already holds
                // items; other tabs start without a slot.
                val slots = preloaded?.let {
                    mapOf(firstTab.uuid to Discovery3LeaderboardSlot(items = it))
                } ?: emptyMap()
                add(
                    Discovery3LeaderboardTabRow(
                        groups = rankings,
                        currentIndex = 0,
                        readingOrientation = orientation,
                        slots = slots,
                    )
                )
            }
        }
        // An empty tab module uuid is treated the same as a missing one, which clears any earlier
        // tabSource.
        tabSource = gallery.nextCursor?.takeIf { it.isNotEmpty() }?.let { tabModuleUuid ->
            Index2CategoryModulesSource(tabModuleUuid, null, onDensityChanged, onTitleResolved)
        }
    }
}

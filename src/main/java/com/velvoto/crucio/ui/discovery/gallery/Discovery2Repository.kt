package com.velvoto.crucio.ui.discovery.gallery

import androidx.core.os.bundleOf
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Repository
import com.velvoto.crucio.ui.index.adapter.IndexAdapter
import com.velvoto.crucio.ui.index.category.IndexCategory2Repository
import com.velvoto.crucio.ui.index.tools.IndexFeedAdLoader
import discovery.DiscoveryLeaderboardModule
import events.IndexModulePageEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import li.etc.paging.common.PagingData
import unnamed.CollectionItem
import unnamed.DiscoveryCategoryBean
import unnamed.DiscoveryLeaderboardGroupComposite

/**
 * The discovery page: the gallery header (categories and leaderboards, from [Discovery3Repository]) on the
 * first page, then the index category the gallery inserts, page by page (from [IndexCategory2Repository]).
 */
class Discovery2Repository(private val indexAdLoader: IndexFeedAdLoader) {
    private val galleryRepository = Discovery3Repository()
    private var categoryRepository: IndexCategory2Repository? = null

    /** The reading orientation the last first page was loaded with. */
    var readingOrientation: String = AuthStore.instance.readingOrientation
        private set

    sealed class PageResult {
        data class Header(
            val categories: List<DiscoveryCategoryBean>,
            val leaderboards: DiscoveryLeaderboardModule?
        ) : PageResult()

        data class Feed(val pageData: PagingData<List<IndexAdapter>>) : PageResult()
    }

    suspend fun fetchPage(cursor: String?): Flow<PageResult> = flow {
        if (cursor.isNullOrEmpty()) {
            readingOrientation = AuthStore.instance.readingOrientation
            val header = galleryRepository.fetchHeader()
            emit(PageResult.Header(header.categories, header.leaderBoardModule?.let {
                DiscoveryLeaderboardModule(it.groups, it.readingOrientation)
            }))
            // The feed is the index category the gallery names; without one there is only the header.
            val categoryUuid = galleryRepository.nextCursor
            categoryRepository = if (categoryUuid.isNullOrEmpty()) {
                null
            } else {
                IndexCategory2Repository(bundleOf("bundle_uuid" to categoryUuid), indexAdLoader)
            }
        }
        val repository = categoryRepository
        if (repository == null) {
            emit(PageResult.Feed(PagingData(emptyList(), null, false)))
        } else {
            emitAll(
                repository.fetchCategoriesModules(if (cursor.isNullOrEmpty()) null else cursor)
                    .filterIsInstance<IndexModulePageEvent.PageEvent>()
                    .map { PageResult.Feed(it.pageData) }
            )
        }
    }

    /** The first records page of one leaderboard of [group]. */
    suspend fun fetchLeaderboard(leaderboardUuid: String, group: DiscoveryLeaderboardGroupComposite): Flow<List<CollectionItem>> =
        galleryRepository.getLeaderBoardRecords(leaderboardUuid, group)
}

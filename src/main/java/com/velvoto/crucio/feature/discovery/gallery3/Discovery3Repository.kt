/*
 * Loads the discovery gallery once, resolves its leaderboard groups into composites by uuid, and
 * preloads records for one leaderboard of the first group. fetchHeader sets nextCursor and
 * accountUuid as it goes, then calls getLeaderBoardRecords, which stores each emitted page in
 * preloadedRecords under the leaderboard uuid. Both fetches use single(), so each upstream flow
 * must emit exactly one value. The ensureActive checks after each fetch stop the work once the
 * calling coroutine is cancelled.
 */
package com.velvoto.crucio.feature.discovery.gallery3

import com.velvoto.crucio.api.DiscoveryApi
import androidx.core.os.bundleOf
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.single
import unnamed.CollectionItem
import unnamed.DiscoveryCategoryBean
import unnamed.DiscoveryLeaderboardGroupComposite
import unnamed.DiscoveryLeaderboardModule

class Discovery3Repository {
    /**
     * Set from the gallery's insertedIndexCategoryUuid on each header fetch and null until then.
     */
    var nextCursor: String? = null
    /**
     * Read at construction and read again at the start of each fetchHeader call.
     */
    var accountUuid: String? = AuthStore.account.userId

    /** The last records page loaded per leaderboard uuid (the header preloads the first tab's). */
    val preloadedRecords = LinkedHashMap<String, List<CollectionItem>>()

    suspend fun fetchHeader(): Discovery3Header {
        accountUuid = AuthStore.account.userId
        // single() throws if the gallery flow completes empty or emits more than one value.
        val gallery = DiscoveryApi.getGallery().single()
        // Stops before any state is written if the caller was cancelled during the request.
        currentCoroutineContext().ensureActive()
        nextCursor = gallery.insertedIndexCategoryUuid

        // 构建 uuid -> bean 的 map
        val groupMap = gallery.leaderboardGroups.associateBy { it.uuid }
        // associateBy keeps the last bean when uuids repeat, and uuids missing from either map are
        // skipped below.
        val leaderboardMap = gallery.leaderboards.associateBy { it.uuid }

        // 将所有 group 展开为复合列表
        val groups = gallery.leaderboardGroupUuids.uuids.mapNotNull { groupUuid ->
            groupMap[groupUuid]?.let { group ->
                val leaderboards = group.leaderboardUuids.mapNotNull { leaderboardUuid ->
                    leaderboardMap[leaderboardUuid]?.takeIf {
                        // Only these four render types are kept, and a group with no kept
                        // leaderboard yields null and drops out of the list.
                        it.renderType == "collection" ||
                            it.renderType == "collection_monthly_ticket" ||
                            it.renderType == "collection_updated_words" ||
                            it.renderType == "ai_character"
                    }
                }
                // 同时存在 female 和 male 榜单时成对展示，否则只取第一个
                val pair = when {
                    leaderboards.isEmpty() -> null
                    leaderboards.size == 1 -> leaderboards to false
                    else -> {
                        // With leaderboards [female, male, other], the pair is ([female, male],
                        // true). With [female, other], it is ([female], false).
                        val female = leaderboards.firstOrNull { it.orientation == "female" }
                        val male = leaderboards.firstOrNull { it.orientation == "male" }
                        if (female != null && male != null) {
                            listOf(female, male) to true
                        } else {
                            listOf(leaderboards.first()) to false
                        }
                    }
                }
                pair?.let { DiscoveryLeaderboardGroupComposite(group, it.first, it.second) }
            }
        }
        // The module is null when no group survives, and the preload below is then skipped.
        val leaderBoardModule = groups.takeIf { it.isNotEmpty() }?.let {
            DiscoveryLeaderboardModule(it, AuthStore.getInstance().orientation)
        }
        if (leaderBoardModule != null) {
            // Only the first group is preloaded, for the leaderboard that findLeaderBoard returns
            // for the reading orientation.
            val store = leaderBoardModule.groups[0]
            val leaderboardUuid = store.findLeaderBoard(leaderBoardModule.readingOrientation).uuid

            // The list is discarded here, since the call is made for the onEach that fills
            // preloadedRecords.
            getLeaderBoardRecords(leaderboardUuid, store).single()
            currentCoroutineContext().ensureActive()
        }

        return Discovery3Header(gallery.categories, leaderBoardModule)
    }

    /**
     * The first records page of one leaderboard of [group] as list items (mapped by the
     * leaderboard page's record collector); each page is kept in [preloadedRecords].
     */
    suspend fun getLeaderBoardRecords(leaderboardUuid: String, group: DiscoveryLeaderboardGroupComposite): Flow<List<CollectionItem>> {
        // first() throws if the uuid is not among the group's leaderboards.
        val board = group.leaderBoards.first { it.uuid == leaderboardUuid }
        val records = LeaderBoardRepository(bundleOf("bundle_uuid" to leaderboardUuid, "bundle_type" to board.orientation))
        records.currentLeaderBoard = board
        // Each emitted page overwrites any earlier page cached under the same leaderboard uuid.
        return records.fetchRecord(null)
            .map { it.value }
            .onEach { preloadedRecords[leaderboardUuid] = it }
    }

    /**
     * Categories default to an empty list when none are given.
     */
    data class Discovery3Header(
        val categories: List<DiscoveryCategoryBean> = listOf(),
        val leaderBoardModule: DiscoveryLeaderboardModule?
    )
}

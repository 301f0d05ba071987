/*
 * Builds one page of the discovery feed for a cursor-based pager by fetching a single discovery
 * response and turning it into DiscoveryItem rows wrapped in PageData. A null or empty cursor
 * marks the first page. Only then does it refresh the shared categories and reading orientation,
 * add a categories row, and build a leaderboard module whose current leaderboard records are
 * loaded before that row is added. Topic rows are appended on every page. Leaderboard records are
 * cached per leaderboard uuid inside the group composite, so later calls for the same leaderboard
 * reuse the stored list instead of making a request.
 */
package com.velvoto.crucio.ui.discovery.gallery

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.DiscoveryApi
import com.velvoto.crucio.api.LeaderBoardApi
import discoverydata.DiscoveryCategory
import discoverydata.DiscoveryResponse
import discoveryitem.DiscoveryItem
import leaderboarddata.LeaderBoardKey
import unnamed.DiscoveryLeaderboardGroupComposite
import discovery.DiscoveryLeaderboardModule
import li.etc.paging.common.PageData
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import unnamed.StoryComposite

class DiscoveryRepository {
    /**
     * Replaced only when a first page loads; it is cleared even when the response carries no
     * categories, and later pages leave it untouched.
     */
    val categories: MutableList<DiscoveryCategory> = ArrayList()
    /**
     * Read from AuthStore at construction and re-read on every first-page load, then passed to the
     * leaderboard module as its reading orientation.
     */
    var userUuid: String = AuthStore.instance.readingOrientation

    suspend fun getPageData(cursor: String?): Flow<PageData<List<DiscoveryItem>>> {
        return flow {
            val dataList = mutableListOf<DiscoveryItem>()
            // single() requires the API flow to emit exactly one response and throws otherwise,
            // which fails this flow.
            val discovery = DiscoveryApi.discoveryPage(cursor).single()

            if (cursor.isNullOrEmpty()) {
                userUuid = AuthStore.instance.readingOrientation
                categories.clear()
                if (!discovery.categories.isNullOrEmpty()) {
                    categories.addAll(discovery.categories)
                    dataList.add(DiscoveryItem.Categories(discovery.categories))
                }

                val leaderBoardGroupComposites = createLeaderBoardGroups(discovery, userUuid)
                if (leaderBoardGroupComposites != null) {
                    // 启动数据请求
                    val groupComposite = leaderBoardGroupComposites.currentGroupComposite
                    val leaderBoardKey = groupComposite.findLeaderboard(leaderBoardGroupComposites.readingOrientation)
                    // The returned list is discarded; the call is made so the current
                    // leaderboard's records sit in the composite's recordCache before the
                    // leaderboard row is emitted.
                    getLeaderBoardRecords(leaderBoardKey.uuid, groupComposite)
                        .single()

                    // Stops here if the collector was cancelled during the record fetch, so no
                    // leaderboard row is built for an abandoned load.
                    currentCoroutineContext().ensureActive()

                    // create item
                    dataList.add(DiscoveryItem.Leaderboard(leaderBoardGroupComposites))
                }
            }
            val topicItems = createTopicItems(discovery)
            // The topic title appears only on the first page and only when that page has at least
            // one topic.
            if (topicItems.isNotEmpty() && cursor.isNullOrEmpty()) {
                dataList.add(DiscoveryItem.TopicTitle)
            }
            dataList.addAll(topicItems)

            val page = discovery.topicPage
            val cData = PageData(
                dataList.toList(),
                page.cursor,
                page.hasMore
            )
            emit(cData)
        }
    }

    private fun createLeaderBoardGroups(response: DiscoveryResponse, readingOrientation: String): DiscoveryLeaderboardModule? {
        // With duplicate uuids, associateBy keeps the last entry.
        val groupMap = response.leaderboardGroups.associateBy { it.uuid }
        val leaderBoardMap = response.leaderboards.associateBy { it.uuid }
        // Output order follows leaderboardGroupPage.list; uuids with no matching group, or groups
        // with no usable collection leaderboard, are dropped.
        val groupComposites = response.leaderboardGroupPage.list.mapNotNull {
            val group = groupMap[it]
            if (group != null) {
                val ret = pickCollectionLeaderboards(group.leaderboardUuids, leaderBoardMap)
                if (ret != null) {
                    DiscoveryLeaderboardGroupComposite(group, ret.first, ret.second)
                } else {
                    null
                }
            } else {
                null
            }
        }

        return if (groupComposites.isNotEmpty()) {
            DiscoveryLeaderboardModule.create(groupComposites, readingOrientation)
        } else {
            null
        }
    }

    private fun pickCollectionLeaderboards(
        leaderboardUuids: List<String>,
        leaderboardMap: Map<String, LeaderBoardKey>
    ): Pair<List<LeaderBoardKey>, Boolean>? {
        // Uuids missing from the map are skipped, and only the three collection types survive.
        val leaderBoardKeys = leaderboardUuids.mapNotNull {
            leaderboardMap[it]
        }
            .filter {
                it.type == "collection" ||
                    it.type == "collection_monthly_ticket" ||
                    it.type == "collection_updated_words"
            }

        // Example: keys [A female, B male, C female] give ([A, B], true); [A female, C female]
        // give ([A], false); a single key is returned alone with false whatever its gender.
        if (leaderBoardKeys.isEmpty()) {
            return null
        } else if (leaderBoardKeys.size == 1) {
            return Pair(leaderBoardKeys, false)
        }

        val female = leaderBoardKeys.firstOrNull { it.gender == "female" }
        val male = leaderBoardKeys.firstOrNull { it.gender == "male" }
        return if (female != null && male != null) {
            Pair(listOf(female, male), true)
        } else {
            Pair(listOf(leaderBoardKeys.first()), false)
        }
    }

    suspend fun getLeaderBoardRecords(
        leaderboardUuid: String,
        leaderBoardGroupComposite: DiscoveryLeaderboardGroupComposite
    ): Flow<List<StoryComposite>> {
        return flow {
            // cached records are emitted without a new request
            val cachedItems = leaderBoardGroupComposite.recordCache[leaderboardUuid]
            if (cachedItems != null) {
                emit(cachedItems)
                return@flow
            }

            // Rows follow page.list order; record uuids absent from leaderboardRecords are
            // skipped.
            val cardItems = LeaderBoardApi.leaderBoardRecords(leaderboardUuid, null, 6)
                .map { response ->
                    val storyMap = response.stories.associateBy { it.uuid }
                    val collectionMap = response.collections.associateBy { it.uuid }
                    val userMap = response.users.associateBy { it.uuid }

                    val recordMap = response.leaderboardRecords.associateBy { it.uuid }
                    response.page.list.mapNotNull { uuid ->
                        recordMap[uuid]?.let {
                            StoryComposite.create(it.storyUuid, storyMap, null, collectionMap, userMap)
                        }
                    }
                }.single()

            currentCoroutineContext().ensureActive()
            // The cache is written only after the cancellation check, so a cancelled fetch never
            // stores a list.
            leaderBoardGroupComposite.recordCache[leaderboardUuid] = cardItems
            emit(cardItems)
        }
    }

    private fun createTopicItems(response: DiscoveryResponse): List<DiscoveryItem.Topic> {
        val topicMap = response.topics.associateBy { it.uuid }

        // Topic rows follow topicPage.list order, and uuids without a matching topic are dropped.
        return response.topicPage.list.mapNotNull { uuid ->
            topicMap[uuid]?.let {
                DiscoveryItem.Topic(it)
            }
        }
    }

}

package com.velvoto.crucio.feature.discovery.gallery3

import com.velvoto.crucio.api.DiscoveryApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.single
import unnamed.DiscoveryCategoryBean
import unnamed.DiscoveryLeaderboardGroupComposite
import unnamed.DiscoveryLeaderboardModule

/**
 * Holds the paging cursor and account uuid shared by calls on one instance, so instances should
 * not be shared across accounts without calling fetchHeader again.
 */
class Discovery3Repository {
    var nextCursor: String? = null
    var accountUuid: String = AuthStore.requireAccount().uuid

    suspend fun fetchHeader(): Discovery3Header {
        // Re-read on every fetch so a header built after an account switch carries the current
        // account, not the one captured at construction.
        accountUuid = AuthStore.requireAccount().uuid
        val gallery = DiscoveryApi.getGallery().single()
        // Stops here if the caller was cancelled while the gallery request ran, before any state
        // below is touched.
        currentCoroutineContext().ensureActive()
        // The next page starts from the gallery's inserted category uuid; a null value leaves no
        // cursor.
        nextCursor = gallery.insertedIndexCategoryUuid

        // 构建 uuid -> bean 的 map
        val groupMap = gallery.leaderboardGroups.associateBy { it.uuid }
        val leaderboardMap = gallery.leaderboards.associateBy { it.uuid }

        // 将所有 group 展开为复合列表
        val groups = gallery.leaderboardGroupUuids.uuids.mapNotNull { groupUuid ->
            groupMap[groupUuid]?.let { group ->
                val leaderboards = group.leaderboardUuids.mapNotNull { leaderboardUuid ->
                    leaderboardMap[leaderboardUuid]?.takeIf {
                        // Leaderboards of any other render type are dropped, and a group left with
                        // none yields no composite.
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
                        val female = leaderboards.firstOrNull { it.gender == "female" }
                        val male = leaderboards.firstOrNull { it.gender == "male" }
                        if (female != null && male != null) {
                            listOf(female, male) to true
                        } else {
                            // With two or more leaderboards but no female/male pair, only the
                            // first is kept and the flag is false.
                            listOf(leaderboards.first()) to false
                        }
                    }
                }
                pair?.let { DiscoveryLeaderboardGroupComposite(group, it.first, it.second) }
            }
        }
        // An empty group list gives a null module, and then no record request is made.
        val leaderBoardModule = groups.takeIf { it.isNotEmpty() }?.let {
            DiscoveryLeaderboardModule(it, accountUuid)
        }
        if (leaderBoardModule != null) {
            val store = leaderBoardModule.currentStore
            val leaderboardUuid = store.getCurrentLeaderboard(leaderBoardModule.accountUuid).uuid

            // Waits for the current leaderboard's records to arrive before the header is returned;
            // the emitted items are not used here.
            getLeaderBoardRecords(store, leaderboardUuid).single()
            currentCoroutineContext().ensureActive()
        }

        return Discovery3Header(gallery.categories, leaderBoardModule)
    }

    data class Discovery3Header(
        val categories: List<DiscoveryCategoryBean> = listOf(),
        val leaderBoardModule: DiscoveryLeaderboardModule?
    )
}

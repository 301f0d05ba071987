/*
 * Turns one page of leaderboard records into list items for the current board. Every entity in the
 * response is indexed by uuid. The current leaderboard is resolved and stored on the repository,
 * and each record in page order becomes an item chosen by the board's renderType. The finished
 * page, with its cursor and hasMore flag, is cached in the repository's group under recordKey and
 * then emitted downstream.
 */
package com.velvoto.crucio.feature.discovery.leaderboard

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionItem
import unnamed.CollectionItem.AiCharacterModel
import unnamed.CollectionItem.CollectionModel
import unnamed.CollectionItem.CollectionMonthTicketModel
import unnamed.CollectionItem.CollectionRoleHeaderModel
import unnamed.CollectionItem.CollectionRoleModel
import unnamed.CollectionItem.CollectionUpdateWordsModel
import unnamed.ErrorLogger
import unnamed.LeaderBoardRecordResponse
import unnamed.StoryComposite
import unnamed.ValueHolder

class LeaderBoardRecordCollector(
    private val downstream: FlowCollector<ValueHolder<List<CollectionItem>>>,
    private val owner: LeaderBoardRepository,
    private val filterType: String?,
    private val recordKey: String
) : FlowCollector<LeaderBoardRecordResponse> {
    override suspend fun emit(value: LeaderBoardRecordResponse) {
        val collectionsBeans = value.collections.associateBy { it.uuid }
        val pageBean = value.page
        val leaderBoards = value.leaderboards.associateBy { it.uuid }
        val recordBeans = value.leaderboardRecords.associateBy { it.uuid }
        val roles = value.roles.associateBy { it.uuid }
        val stories = value.stories.associateBy { it.uuid }
        val usersBeans = value.users.associateBy { it.uuid }
        val aiCharacters = value.aiCharacters.associateBy { it.uuid }

        // Without a matching current leaderboard the problem is reported through ErrorLogger, and
        // the return ends emit without caching or emitting anything.
        val currentLeaderBoard = leaderBoards[value.currentLeaderboardUuid]
        if (currentLeaderBoard == null) {
            ErrorLogger.throwIllegalArgument("illegal leaderBoard")
            return
        }
        owner.currentLeaderBoard = currentLeaderBoard

        // Records whose uuid is missing, or whose referenced object cannot be found, are left out
        // rather than failing the whole page.
        val list = pageBean.list.mapIndexedNotNull { index, s ->
            val recordBean = recordBeans[s] ?: return@mapIndexedNotNull null
            val objectUuid = recordBean.objectUuid
            val score = recordBean.score

            // This reads the board stored just above, so every record on a page uses the same
            // render type; an unknown renderType drops the record.
            when (owner.currentLeaderBoard.renderType) {
                "collection_updated_words" -> {
                    val storyComposite = StoryComposite.fromMaps(objectUuid, stories, null, collectionsBeans, usersBeans) ?: return@mapIndexedNotNull null
                    // The four known periods map to their own labels, and any other period gets a
                    // generic update label.
                    val period = when (owner.currentLeaderBoard.period) {
                        "weekly" -> "周更"
                        "monthly" -> "月更"
                        "yearly" -> "年更"
                        "daily" -> "日更"
                        else -> "更新"
                    }
                    CollectionUpdateWordsModel(storyComposite, score, period)
                }

                "collection_role" -> {
                    val role = roles[objectUuid] ?: return@mapIndexedNotNull null
                    val collection = collectionsBeans[role.collectionUuid] ?: return@mapIndexedNotNull null
                    // Only an unfiltered page gets a header item, at index 0 of page.list. The
                    // index counts skipped entries too, so if the first uuid fails to resolve, the
                    // page has no header at all.
                    if (filterType == null && index == 0) {
                        CollectionRoleHeaderModel(role, collection, score)
                    } else {
                        CollectionRoleModel(role, collection, score)
                    }
                }

                "collection_monthly_ticket" -> {
                    val storyComposite = StoryComposite.fromMaps(objectUuid, stories, null, collectionsBeans, usersBeans) ?: return@mapIndexedNotNull null
                    CollectionMonthTicketModel(storyComposite, score)
                }

                "collection" -> {
                    val storyComposite = StoryComposite.fromMaps(objectUuid, stories, null, collectionsBeans, usersBeans) ?: return@mapIndexedNotNull null
                    CollectionModel(storyComposite)
                }

                "ai_character" -> {
                    val aiCharacter = aiCharacters[objectUuid] ?: return@mapIndexedNotNull null
                    // The author may be missing, so the user is passed on as nullable and the
                    // character is still shown.
                    val user = usersBeans[aiCharacter.authorUuid]
                    AiCharacterModel(aiCharacter, user)
                }

                else -> null
            }
        }

        // The cache put is skipped when no group is selected, but the page is still emitted.
        val value2 = ValueHolder(list, pageBean.cursor, pageBean.hasMore)
        owner.tabBundle?.cache?.put(recordKey, value2)

        downstream.emit(value2)
    }
}

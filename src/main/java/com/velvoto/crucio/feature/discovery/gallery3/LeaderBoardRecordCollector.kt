/*
 * Turns each leaderboard record response into list items and forwards one list per response
 * downstream. The response's stories, collections, users, AI characters and records are first
 * indexed by uuid. It then walks page.uuids in order, resolving each record's objectUuid through
 * the map that matches the current leaderboard's render type. Entries that cannot be resolved are
 * skipped, so the emitted list can be shorter than the page, or empty.
 */
package com.velvoto.crucio.feature.discovery.gallery3

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionItem
import unnamed.LeaderBoardRecordResponse
import unnamed.StoryComposite

internal class LeaderBoardRecordCollector(private val downstream: FlowCollector<List<CollectionItem>>) : FlowCollector<LeaderBoardRecordResponse> {
    override suspend fun emit(value: LeaderBoardRecordResponse) {
        // If no leaderboard matches currentLeaderboardUuid, every entry is skipped and an empty
        // list is emitted.
        val leaderboard = value.leaderboards.find { it.uuid == value.currentLeaderboardUuid }
        val storyMapByUuid = value.stories.associateBy { it.uuid }
        val collectionMapByUuid = value.collections.associateBy { it.uuid }
        val userMapByUuid = value.users.associateBy { it.uuid }
        val aiCharacterMapByUuid = value.aiCharacters.associateBy { it.uuid }
        val leaderboardRecordByUuid = value.leaderboardRecords.associateBy { it.uuid }
        val models = value.page.uuids.mapNotNull {
            // leaderboard 为 null 时所有字段均为 null，提前返回
            if (leaderboard == null) {
                return@mapNotNull null
            }
            // renderType 为 null 时 when 必然走 else → null，提前返回
            val renderType = leaderboard.renderType
                ?: return@mapNotNull null
            // page.uuids hold record uuids, which are mapped here to the object they rank.
            val objectUuid = leaderboardRecordByUuid[it]?.objectUuid
                ?: return@mapNotNull null

            when (renderType) {
                "collection_updated_words", "collection", "collection_monthly_ticket" -> {
                    // The three story render types share one builder, and a null composite drops
                    // the entry.
                    StoryComposite.fromMaps(
                        objectUuid,
                        storyMapByUuid,
                        null,
                        collectionMapByUuid,
                        userMapByUuid
                    )?.let { composite ->
                        CollectionItem.CollectionModel(composite)
                    }
                }
                "ai_character" -> {
                    // A missing author still yields an item, built with a null user.
                    aiCharacterMapByUuid[objectUuid]?.let { c ->
                        CollectionItem.AiCharacterModel(c, userMapByUuid[c.authorUuid])
                    }
                }
                else -> {
                    null
                }
            }
        }
        // Emits once per response, even when models is empty.
        downstream.emit(models)
    }
}

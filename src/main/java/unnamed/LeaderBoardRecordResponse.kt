/*
 * Decodes a leaderboard record response in which leaderboards, records, collections, roles,
 * stories, users and AI characters arrive as parallel lists. Every property has a default, so an
 * absent key yields an empty list, null or a fresh PageBean.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name only labels the descriptor. JSON keys still come from the property
 * names and their SerialName overrides, such as leaderboard_record_uuids feeding page.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.discovery.leaderboard.response.LeaderBoardRecordResponse")
data class LeaderBoardRecordResponse(
    @SerialName("leaderboard_record_uuids") val page: PageBean = PageBean(),
    @SerialName("current_leaderboard_uuid") val currentLeaderboardUuid: String? = null,
    val leaderboards: List<LeaderboardBean> = emptyList(),
    @SerialName("leaderboard_records") val leaderboardRecords: List<LeaderboardRecordBean> = emptyList(),
    val collections: List<CollectionBean> = emptyList(),
    @SerialName("collection_roles") val roles: List<RoleBean> = emptyList(),
    val stories: List<StoryBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
    @SerialName("ai_characters") val aiCharacters: List<AiCharacterBean> = emptyList()
)

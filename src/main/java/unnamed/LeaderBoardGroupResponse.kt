/*
 * Deserializes a leaderboard group reply into a page, groups and leaderboards; any missing key
 * falls back to an empty page or list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The page is read from the leaderboard_group_uuids key, and leaderboards uses its property name
 * as its key.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.discovery.leaderboard.response.LeaderBoardGroupResponse")
data class LeaderBoardGroupResponse(
    @SerialName("leaderboard_group_uuids")
    val page: PageBean = PageBean(),
    @SerialName("leaderboard_groups")
    val leaderboardGroups: List<LeaderboardGroupBean> = listOf(),

    val leaderboards: List<LeaderboardBean> = listOf()
)

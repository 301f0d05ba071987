/*
 * Serializable response holding discovery categories (JSON key tags), leaderboard groups with
 * their paging bean, and leaderboards. Every field has a default, so missing keys decode to empty
 * values or null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.discovery.Discovery2Response")
data class Discovery2Response(
    @SerialName("tags") val categories: List<DiscoveryCategoryBean> = listOf(),
    @SerialName("leaderboard_group_uuids") val leaderboardGroupUuids: PageBean = PageBean(),
    @SerialName("leaderboard_groups") val leaderboardGroups: List<LeaderboardGroupBean> = listOf(),
    val leaderboards: List<LeaderboardBean> = listOf(),
    @SerialName("inserted_index_category_uuid") val insertedIndexCategoryUuid: String? = null,
)

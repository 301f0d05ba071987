/*
 * Serializable leaderboard reference holding its UUID, title and an idx value; absent fields
 * decode as empty strings and zero.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.story.CollectionLeaderboardInfoBean")
data class CollectionLeaderboardInfoBean(
    @SerialName("leaderboard_uuid")
    val leaderboardUuid: String = "",
    @SerialName("leaderboard_title")
    val leaderboardTitle: String = "",
    val idx: Int = 0,
) {
    companion object;
}

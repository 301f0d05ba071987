/*
 * Holds one serialized leaderboard entry, with a default value for any key the payload leaves out.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.discovery.leaderboard.LeaderboardRecordBean")
data class LeaderboardRecordBean(
    val uuid: String = "",
    val score: Long = 0,
    @SerialName("object_uuid")
    val objectUuid: String = "",
)

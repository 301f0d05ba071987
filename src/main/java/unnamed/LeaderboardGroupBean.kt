/*
 * Serializable leaderboard group with a title, gradient background colours keyed by integer and
 * its leaderboards' uuids, all empty by default.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.velvoto.crucio.data.discovery.leaderboard.LeaderboardGroupBean")
data class LeaderboardGroupBean(
    @SerialName("uuid")
    val uuid: String = "",
    @SerialName("title")
    val title: String = "",
    @SerialName("gradient_bg_color")
    val gradientBgColor: Map<Int, String> = emptyMap(),

    @SerialName("leaderboard_uuids")
    val leaderboardUuids: List<String> = emptyList()
) {
    /**
     * Kept out of serialization and assigned at runtime.
     */
    @Transient
    var pair: Pair<*, *>? = null
}

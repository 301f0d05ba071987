package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 排行榜信息
 */
@Serializable
@SerialName("com.velvoto.crucio.data.discovery.leaderboard.LeaderboardBean")
data class LeaderboardBean(
    val uuid: String = "", //排行榜唯一id
    val title: String? = null, //排行榜名
    val desc: String? = null, //描述
    @SerialName("update_tips")
    val updateTips: String? = null, //更新提示
    val orientation: String = "",
    @SerialName("render_type")
    val renderType: String = "",
    val period: String? = null
)

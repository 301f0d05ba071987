/*
 * Holds a serializable leaderboard rank response in which every field has a default, so keys
 * missing from the input decode to empty values or null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.role.RoleUserLeaderBoardRankResponse")
data class RoleUserLeaderBoardRankResponse(
    @SerialName("boost_values")
    val boostValues: Map<String, Long> = mapOf(),
    @SerialName("current_role")
    val currentRole: RoleBean = RoleBean(),
    @SerialName("top_boost_user_uuids")
    val page: PageBean = PageBean(),
    @SerialName("users")
    val users: List<User> = listOf(),
    @SerialName("character_uuid")
    val characterUuid: String = "",
    @SerialName("my_boost_info")
    val boostInfoBean: BoostInfo? = null,
){
    companion object
}

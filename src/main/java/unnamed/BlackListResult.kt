/*
 * Decodes a page of users. The page property also accepts the keys user_uuids,
 * blacklist_user_uuids or remark_user_uuids, and absent keys fall back to an empty PageBean and an
 * empty list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.velvoto.crucio.data.follow.user.UserPageResponse")
data class BlackListResult(
    @JsonNames("user_uuids", "blacklist_user_uuids", "remark_user_uuids")
    val page: PageBean = PageBean(),
    val users: List<User> = emptyList()
) {
    override fun toString(): String = "UserPageResponse(page=$page, users=$users)"
}

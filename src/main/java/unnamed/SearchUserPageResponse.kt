/*
 * Decodes one search page of users plus its PageInfo, which may arrive under key page, user_uuids
 * or remark_user_uuids.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SerialName("com.velvoto.crucio.data.search.SearchUserPageResponse")
data class SearchUserPageResponse(
    @JsonNames("user_uuids", "remark_user_uuids")
    val page: PageInfo = PageInfo(),
    val users: List<User> = emptyList(),
)

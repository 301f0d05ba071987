/*
 * Decodes a rank page; each field has a default, so absent keys give an empty page, map or list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MilerexRankPageResponse(
    @SerialName("user_uuids")
    val page: PageBean = PageBean(),
    @SerialName("duration_days")
    val durationDaysMap: Map<String, Int> = mapOf(),
    val users: List<UserBean> = listOf()
)

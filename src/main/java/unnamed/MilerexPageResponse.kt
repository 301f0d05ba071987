/*
 * Serializable page of fishponds with their users; paging info comes from the milerex_uuids key,
 * and absent lists stay empty.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MilerexPageResponse(
    @SerialName("milerex_uuids") val page: PageBean = PageBean(),
    @SerialName("fishponds") val fishponds: List<MilerexBean> = listOf(),
    @SerialName("users") val users: List<UserBean> = listOf()
)

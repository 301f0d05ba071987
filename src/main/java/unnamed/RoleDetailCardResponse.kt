/*
 * Serializable role-card response: page info read from JSON key card_uuids, plus cards; both
 * default to empty.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.role.RoleDetailCardResponse")
data class RoleDetailCardResponse(
    @SerialName("card_uuids")
    val cardPage: PageInfo = PageInfo(),
    val cards: List<RoleCardBean> = emptyList()
)

/*
 * Models a kotlinx.serialization role-cards response; the paging data is read from the card_uuids
 * key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so absent keys decode as empty lists, an empty PageBean or zero.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.role.RoleCardsResponse")
data class RoleCardsResponse(
    @SerialName("collections") val collections: List<Collection2Bean> = listOf(),
    @SerialName("cards") val roleCards: List<RoleCardBean> = listOf(),
    @SerialName("roles") val roles: List<RoleBean> = listOf(),
    @SerialName("card_uuids") val page: PageBean = PageBean(),
    @SerialName("card_count") val cardCount: Int = 0
)

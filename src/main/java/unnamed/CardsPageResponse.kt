/*
 * Serializable response holding one page of cards, with paging info, card beans, collections and
 * an available-card count.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the JSON decode to an empty page, empty lists
 * or zero instead of failing.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.cards.CardsPageResponse")
data class CardsPageResponse(
    @SerialName("card_uuids") val page: PageInfo = PageInfo(),
    val cards: List<CardBean> = emptyList(),
    val collections: List<Collection2> = emptyList(),
    @SerialName("available_card_count") val availableCardCount: Int = 0,
)

package unnamed

import java.util.Date

/**
 * Pairs a card with its optional collection for display.
 */
data class CardComposite(
    val card: CardBean,
    val collection: CollectionBean?
) {
    // Available cards with less than one day left are flagged as expiring soon
    val expiryLabel: String
        get() = when {
            // 86400000 ms is 24 hours. A card already past its expireTime while still "available"
            // gives a negative difference, so it is also labelled as expiring soon.
            card.status == "available" && card.expireTime - Date().time < 86400000L -> "即将过期"
            card.status == "expired" -> "已过期"
            else -> ""
        }
}

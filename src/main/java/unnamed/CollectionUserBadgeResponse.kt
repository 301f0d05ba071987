/*
 * Models a serializable response holding paging info and a list of user badges.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys fall back to defaults, and page is read from the badge_uuids key.
 */
@Serializable
data class CollectionUserBadgeResponse(
    @SerialName("badge_uuids")
    val page: PageInfo = PageInfo(),

    @SerialName("badges")
    val userBadges: List<CollectionUserBadgeItemBean> = emptyList()
)

/*
 * Serializable data holder that maps the snake_case keys badge_wall, milerex, special_mine_items,
 * special_other_items and svip to optional Kotlin properties.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so a missing key decodes to null or an empty list instead of
 * failing, and the class-level SerialName replaces the serial name used in polymorphic type tags.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.user.UserEntranceResponse")
data class UserEntranceResponse(
    @SerialName("badge_wall")
    val userBadgeWall: UserBadgeWallBean? = null,

    @SerialName("milerex")
    val milerexButtonInfo: MilerexButtonInfo? = null,

    @SerialName("special_mine_items")
    val specialMineItems: List<SelfSpecialButtonInfo> = emptyList(),

    @SerialName("special_other_items")
    val specialOtherItems: List<SelfSpecialButtonInfo> = emptyList(),

    @SerialName("svip")
    val svipEntrance: SelfSvipEntranceInfo? = null
)

/*
 * Holds one decoded page of user fan values for a collection, together with the users and
 * collections it refers to and the current user's rank and totals.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the JSON decode to empty or zero values. The
 * user_uuids key is read into a PageBean.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.pick.PickCollectionUserFansValuePageResponse")
data class PickCollectionUserFansValuePageResponse(
    @SerialName("current_collection_uuid")
    val currentCollectionUuid: String = "",

    @SerialName("user_uuids")
    val page: PageBean = PageBean(),

    @SerialName("user_fans_values")
    val userFansValues: Map<String, Long> = emptyMap(),

    @SerialName("user_fans_badges")
    val userFansBadges: Map<String, String> = emptyMap(),

    @SerialName("users")
    val users: List<UserBean> = emptyList(),

    @SerialName("xusers")
    val xUsers: List<XUser> = emptyList(),

    @SerialName("collections")
    val collections: List<CollectionBean> = emptyList(),

    @SerialName("total_user_count")
    val totalUserCount: Int = 0,

    @SerialName("current_user_rank")
    val currentUserRank: Int = 0,

    @SerialName("current_user_fans_value")
    val currentUserFansValue: Long = 0L,

    @SerialName("current_user_fans_level_tips")
    val currentUserFansLevelTips: String? = null,
)

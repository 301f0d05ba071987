package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A user's relationship stats as the pages send them beside their users ("xusers"), keyed by
 * [uuid]; [UserBean.withStats] applies them to the matching user.
 */
@Serializable
data class XUser(
    val uuid: String = "",
    @SerialName("following_count") val followingCount: Long = 0L,
    @SerialName("follower_count") val followerCount: Long = 0L,
    @SerialName("is_follower") val isFollower: Boolean? = null,
    @SerialName("is_following") val isFollowing: Boolean? = null,
    @SerialName("is_blocked") val isBlocked: Boolean = false
) {
    /** The generated serializer under the name the Java serializer factories use. */
    object ItemSerializerEInstance : KSerializer<XUser> by serializer()
}

/*
 * Serializable badge record whose fields all default, so absent keys decode to null or 0;
 * imageUuid reads the image_uuid key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.collection.CollectionUserBadgeItemBean")
data class CollectionUserBadgeItemBean(
    val uuid: String? = null,
    @SerialName("image_uuid")
    val imageUuid: String? = null,
    val name: String? = null,
    val desc: String? = null,
    val create_time: Long = 0L,
)

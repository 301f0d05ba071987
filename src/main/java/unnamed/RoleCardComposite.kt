package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Collection is optional and defaults to null when absent in the payload.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.role.internal.RoleCardComposite")
data class RoleCardComposite(
    val role: RoleBean,
    val roleCard: RoleCardBean,
    val collection: Collection2Bean? = null,
) {
    /** The collection under the name the role card gallery's title reads it: the card's story. */
    val story: Collection2Bean? get() = collection
}

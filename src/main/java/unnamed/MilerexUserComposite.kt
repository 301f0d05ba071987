package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable pairing of a MilerexBean with a User, whose user field is a var and can be
 * reassigned.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.milerex.internal.MilerexUserComposite")
data class MilerexUserComposite(
    val milerex: MilerexBean,
    var user: User,
)

/*
 * Serializable pairing of a skin with its author, each defaulting to a newly built instance.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ai_skin.internal.AiSkinComposite")
data class AiSkinComposite(
    val skin: Skin = Skin(),
    val author: User = User(),
)

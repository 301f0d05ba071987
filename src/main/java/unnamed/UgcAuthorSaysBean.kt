/*
 * Mutable serializable note with optional text, image and local image URL, plus a remote_cached
 * flag defaulting to false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcAuthorSaysBean")
data class UgcAuthorSaysBean(
    var text: String? = null,
    var image: ImageBean? = null,
    @SerialName("local_image_url") var localImageUrl: String? = null,
    @SerialName("remote_cached") var remoteCached: Boolean = false,
)

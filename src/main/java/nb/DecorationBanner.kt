package nb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A banner of the live key wallet and the decoration store: [imageUrl] is shown, a click opens
 * [longImageUrl] as a long image.
 */
@Serializable
data class DecorationBanner(
    @SerialName("image_url")
    val imageUrl: String? = null,
    @SerialName("long_image_url")
    val longImageUrl: String? = null,
)

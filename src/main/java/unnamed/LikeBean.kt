/*
 * Decodes a like count and like state from JSON; absent fields default to zero and false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The liked flag is read from either an is_liked or a liked key.
 */
@Serializable
data class LikeBean(
    @SerialName("like_count") val likeCount: Int = 0,
    @JsonNames("is_liked", "liked")
    val liked: Boolean = false,
)

/*
 * Carries a collection UUID, a creation type and a nullable gender as a serializable value
 * registered under a fixed qualified serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.feature.tag.editor.domain.CollectionRecommendTagRequest")
data class CollectionRecommendTagRequest(
    val collectionUuid: String,
    val creationType: String,
    val gender: String?,
)

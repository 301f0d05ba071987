/*
 * Serializable wrapper for related tag beans under "related_tags"; an absent key yields an empty
 * list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcCollectionRelateTagResponse")
data class UgcCollectionRelateTagResponse(

    @SerialName("related_tags")
    val relatedTags: List<UgcCollectionRelateTagBean> = emptyList()
)

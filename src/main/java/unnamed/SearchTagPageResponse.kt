/*
 * Models one page of tag search results for kotlinx.serialization.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Page info is read from the tag_uuids key.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.search.SearchTagPageResponse")
data class SearchTagPageResponse(
    @SerialName("tag_uuids") val page: PageInfo = PageInfo(),
    val tags: List<TagBean> = emptyList()
)

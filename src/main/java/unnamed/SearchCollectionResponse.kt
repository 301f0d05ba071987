/*
 * Holds a deserialized search-collection result: a page of collection uuids plus collections,
 * users and tags, each defaulting to empty when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.search.SearchCollectionResponse")
data class SearchCollectionResponse(
    @SerialName("collection_uuids")
    val collectionPage: PageBean = PageBean(),
    val collections: List<Collection2Bean> = emptyList(),
    val users: List<UserBean> = emptyList(),
    val tags: List<TagBean> = emptyList(),
)

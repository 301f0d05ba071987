/*
 * Decodes a serialized response into a page, users and collections.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The page field is read from the user_uuids key; absent lists become empty.
 */
@Serializable
data class UgcCoWritersResponse(
    @SerialName("user_uuids")
    val page: PageBean = PageBean(),
    val users: List<UserBean> = emptyList(),
    val collections: List<UgcCollectionBean> = emptyList(),
)

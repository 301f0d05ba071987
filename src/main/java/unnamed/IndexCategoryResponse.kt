/*
 * Holds a decoded category index; every field has a default, so absent JSON keys decode to an
 * empty list, a default page or null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.index.response.IndexCategoryResponse")
data class IndexCategoryResponse(
    val categories: List<IndexCategoryBean> = emptyList(),
    @SerialName("category_uuids")
    val categoryPage: PageBean = PageBean(),
    @SerialName("entrance_category_uuid")
    val entranceCategoryUuid: String? = null,
    @SerialName("subscription_category_uuid")
    val subscriptionCategoryUuid: String? = null
)

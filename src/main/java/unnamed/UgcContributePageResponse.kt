/*
 * Serializable contribute page holding collections, page info under the "ugc_contribute_uuids"
 * key, and contributions; any field that is absent takes its empty default.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcContributePageResponse")
data class UgcContributePageResponse(
    @SerialName("ugc_collections")
    val collections: List<UgcCollection> = emptyList(),
    @SerialName("ugc_contribute_uuids")
    val page: PageInfo = PageInfo(),
    @SerialName("ugc_contributes")
    val contributes: List<UgcContributeBean> = emptyList()
)

/*
 * Serializable response holding a UGC collection and a contribution record, each falling back to a
 * default-constructed bean when its key is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcContributeResponse")
data class UgcContributeResponse(
    @SerialName("ugc_collection")
    val ugcCollection: UgcCollectionBean = UgcCollectionBean(),
    @SerialName("ugc_contribute")
    val ugcContribute: UgcContributeBean = UgcContributeBean(),
)

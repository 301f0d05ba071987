/*
 * Pairs a UGC collection with a contribution as one serializable value; neither field has a
 * default, so both are required.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.internal.UgcContributeComposite")
data class UgcContributeComposite(
    val ugcCollection: UgcCollectionBean,
    val ugcContribute: UgcContributeBean
)

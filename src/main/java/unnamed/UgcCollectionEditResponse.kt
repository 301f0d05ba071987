/*
 * Decodes a collection edit response with kotlinx.serialization. The edited collection uuid, the
 * collections and the users default when absent, and an optional alert message is read from the
 * updated_act_tips key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcCollectionEditResponse")
data class UgcCollectionEditResponse(
    @SerialName("edit_ugc_collection_uuid")
    val editUgcCollectionUuid: String = "",
    @SerialName("ugc_collections")
    val ugcCollections: List<UgcCollectionBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
    @SerialName("updated_act_tips")
    val alertMessage: String? = null,
)

/*
 * Serializable invitation response with one required invitation; missing collection or user lists
 * decode as empty lists.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UgcInvitationResponse(
    val invitation: UgcInvitationBean,
    @SerialName("ugc_collections")
    val ugcCollections: List<UgcCollectionBean> = emptyList(),
    val users: List<UserBean> = emptyList(),
)

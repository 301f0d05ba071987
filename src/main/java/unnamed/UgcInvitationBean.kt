/*
 * Holds an invitation's inviter uuid, status and collection uuid for kotlinx.serialization; every
 * field has a default, so missing keys decode to empty strings or 0.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcInvitationBean")
data class UgcInvitationBean(
    @SerialName("inviter_uuid") val inviterUuid: String = "",
    var status: Int = 0,
    @SerialName("ugc_collection_uuid") val ugcCollectionUuid: String = ""
)

/*
 * Serializable grouping of an invitation, a collection and a user; all three fields are required,
 * with no defaults.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.internal.UgcInvitationComposite")
data class UgcInvitationComposite(
    val ugcInvitation: UgcInvitationBean,
    val ugcCollection: UgcCollectionBean,
    val userBean: UserBean
)

/*
 * Serializable wrapper that reads status from the new_status key and defaults to 0.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UgcInvitationStatusResponse(
    @SerialName("new_status")
    val status: Int = 0,
)

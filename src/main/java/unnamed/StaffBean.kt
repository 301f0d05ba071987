/*
 * Serializable staff entry that maps snake_case JSON keys to role and user fields; a missing key
 * decodes as an empty string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.story.StaffBean")
data class StaffBean(
    @SerialName("role_desc")
    val roleDesc: String = "",
    @SerialName("role_type")
    val roleType: String = "",
    @SerialName("user_uuid")
    val userUuid: String = ""
)

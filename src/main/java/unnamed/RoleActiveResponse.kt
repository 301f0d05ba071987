/*
 * Serializable response with a required current role and an optional boost success tip that
 * defaults to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.role.RoleActiveResponse")
data class RoleActiveResponse(
    @SerialName("current_role") val role: RoleBean,
    @SerialName("boost_success_tips") val successTip: BoostSuccessTipBean? = null
)

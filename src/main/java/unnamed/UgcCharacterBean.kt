/*
 * Serializable character record whose defaults let missing JSON fields decode as empty strings,
 * role 0 and a null aiDesc.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcCharacterBean")
data class UgcCharacterBean(
    @SerialName("avatar_uuid")
    val avatarUuid: String = "",
    val name: String = "",
    val role: Int = 0,
    val uuid: String = "",
    @SerialName("ai_desc")
    val aiDesc:String?=null,
)

package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 角色卡 Bean
 */
@Serializable
@SerialName("com.velvoto.crucio.data.role.RoleCardBean")
data class RoleCardBean(
    val uuid: String = "",
    @SerialName("collection_uuid") val collectionUuid: String = "",
    @SerialName("role_uuid") val roleUuid: String = "",
    @SerialName("image_uuid") val imageUuid: String = "",
    val name: String = ""
)

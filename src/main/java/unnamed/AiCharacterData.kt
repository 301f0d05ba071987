/*
 * Holds one character record decoded with kotlinx.serialization. The snake_case keys avatar_uuid
 * and is_hot map onto camelCase properties, and every field has a default, so absent keys still
 * decode. Equality, hashing and printing all cover the same six fields.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.storydialog.CharacterBean")
class AiCharacterData(
    val role: Int = 0,
    @SerialName("avatar_uuid") val avatarUuid: String = "",
    val name: String = "",
    val uuid: String = "",
    @SerialName("is_hot") val isHot: Boolean = false,
    val desc: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiCharacterData) return false
        if (role != other.role) return false
        if (avatarUuid != other.avatarUuid) return false
        if (name != other.name) return false
        if (uuid != other.uuid) return false
        if (isHot != other.isHot) return false
        if (desc != other.desc) return false
        return true
    }

    /**
     * Starts from role itself, then folds in each later field in declaration order as result = 31
     * * result + fieldHash. A null desc adds 0, which matches equals treating two null descs as
     * equal.
     */
    override fun hashCode(): Int {
        var result = role
        result = 31 * result + avatarUuid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + isHot.hashCode()
        result = 31 * result + (desc?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints under the label CharacterBean rather than the class's own name.
     */
    override fun toString(): String {
        return "CharacterBean(role=$role, avatarUuid=$avatarUuid, name=$name, uuid=$uuid, isHot=$isHot, desc=$desc)"
    }


}

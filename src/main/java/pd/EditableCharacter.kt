package pd

import app.model.ugc.UgcCharacter
import kotlinx.serialization.Serializable

/**
 * A story character while it is edited on the character screen. A picked local image sits in
 * avatarPath until it is uploaded; the upload then fills avatarUrl, sets isUploaded and clears
 * avatarPath. type is the character's side (0 is skipped, 1 is the right list).
 */
@Serializable
data class EditableCharacter(
    var id: String? = null,
    var name: String? = null,
    var type: Int = 0,
    var avatarUrl: String? = null,
    var description: String? = null,
    var avatarPath: String? = null,
    var isUploaded: Boolean = false,
) {
    companion object {
        /** The reverse of the repository's conversion to UgcCharacter: uuid, role and ai_desc map to id, type and description. */
        @JvmStatic
        fun fromUgcCharacter(character: UgcCharacter): EditableCharacter {
            return EditableCharacter(
                id = character.uuid,
                name = character.name,
                type = character.role,
                avatarUrl = character.avatarUuid,
                description = character.aiDesc,
            )
        }
    }
}

/*
 * Pairs a character with an optional custom image uuid for a video highlight draft, serialized
 * with kotlinx.serialization, and defines equality and hashing over both fields by hand.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * 视频高光草稿中的自定义角色
 */
@Serializable
class VideoHighlightDraftCustomizedCharacter(
    val character: CharacterBean,
    val customizedImageUuid: String? = null
) {

    @Override
    override fun hashCode(): Int {
        var my_hashCode = character.hashCode();
        val prime = 31;
        // A null uuid adds 0; for example, a character hash h with a null uuid gives 31*h.
        my_hashCode = prime * my_hashCode + if (this.customizedImageUuid == null) 0 else this.customizedImageUuid.hashCode();
        return my_hashCode;
    }


    @Override
    override fun toString(): String {
        return "VideoHighlightDraftCustomizedCharacter(character=" + character + ", customizedImageUuid=" + this.customizedImageUuid + ")";
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is VideoHighlightDraftCustomizedCharacter) {
            return false
        }

        // Compares the same two fields as hashCode, so equal instances hash alike.
        if (this.character != other.character) {
            return false

        }

        if (this.customizedImageUuid != other.customizedImageUuid) {
            return false
        }

        return true
    }
}

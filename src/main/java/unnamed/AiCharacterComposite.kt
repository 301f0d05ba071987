/*
 * Pairs a character with an optional author in one serializable record, which is stored under a
 * fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.velvoto.crucio.data.ai_character.internal.AiCharacterComposite")
data class AiCharacterComposite(
    val character: AiCharacterBean,
    val author: UserBean? = null,
) {
    // Derived from the character, not part of the serialized form
    @Transient
    val characterUuid = character.uuid

    companion object {
        /**
         * Builds a new composite from the given character while carrying over the author of the
         * passed composite.
         */
        @JvmStatic
        fun withCharacter(character: AiCharacterBean, composite: AiCharacterComposite) =
            AiCharacterComposite(character, composite.author)
    }
}

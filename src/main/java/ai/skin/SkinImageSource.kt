/*
 * Describes where a skin image comes from: either a real skin bean, or a default image that has no
 * bean behind it.
 */
package ai.skin

import unnamed.AiSkinBean as AiSkin

sealed class SkinImageSource {
    abstract val displayName: String
    abstract val uuid: String
    abstract val animatedUuid: String?

    data class Skin(
        val skin: AiSkin
    ) : SkinImageSource() {
        override val displayName: String = skin.name
        override val uuid: String = skin.uuid
        override val animatedUuid: String? = skin.animatedImageUuid
    }

    data class Default(
        val imageUuid: String,
        val animatedImageUuid: String?
    ) : SkinImageSource() {
        companion object {
            private const val TAG = "internal_default"
        }

        /**
         * Every Default reports the same fixed uuid whatever its image, so the image uuid is
         * exposed through displayName and animatedUuid instead.
         */
        override val displayName = imageUuid
        override val uuid = TAG
        override val animatedUuid = animatedImageUuid
    }
}

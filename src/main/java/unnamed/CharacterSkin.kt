/*
 * Represents a character's look as either the default or a chosen skin with an optional video,
 * keyed by character id.
 */
package unnamed

sealed class CharacterSkin {
    abstract val characterUuid: String
    
    data class Default(override val characterUuid: String) : CharacterSkin()
    
    data class Skin(
        override val characterUuid: String, 
        val skin: AiSkinBean,
        val skinVideo: VideoBean?
    ) : CharacterSkin()
    
    companion object
}

/*
 * Groups a chat character with its optional author, video, collection, collection role and voice.
 */
package unnamed

data class AiChatCharacterModel(
    val character: AiCharacterBean,
    val author: UserBean?,
    val video: VideoBean?,
    val collection: CollectionBean?,
    val collectionRole: RoleBean?,
    val ttsVoice: AiTTSVoiceBean?
)

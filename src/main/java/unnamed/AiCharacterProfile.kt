package unnamed

/**
 * An AI character's profile as the chat profile header's older bind shows it (TaggedCallback case 4):
 * name and popularity, the action button's text, the owner (whose own count shows only to the owner),
 * follow and like state, and the media by uuid, the cover shown first.
 */
data class AiCharacterProfile(
    val uuid: String = "",
    val name: String = "",
    val popularity: Long = 0,
    val actionText: String? = null,
    val ownerUuid: String? = null,
    val ownerCount: Long? = null,
    val followed: Boolean? = null,
    val coverMedia: String? = null,
    val mediaList: List<String> = listOf(),
    val liked: Boolean? = null,
    val likeCount: Long = 0,
)

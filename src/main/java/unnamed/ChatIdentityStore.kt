package unnamed

/**
 * The background each AI chat shows, kept per chat (character) uuid for this process: set when a
 * character's chat is first opened, read back when the chat's own state has no image to show.
 */
object ChatIdentityStore {
    private val backgrounds = HashMap<String, AiChatBackground?>()

    @JvmStatic
    @Synchronized
    fun get(uuid: String): AiChatBackground? = backgrounds[uuid]

    /** A null background is kept too: the character had no image when its chat was opened. */
    @JvmStatic
    @Synchronized
    fun put(uuid: String, background: AiChatBackground?) {
        backgrounds[uuid] = background
    }

    @JvmStatic
    fun getBackground(uuid: String): AiChatBackground? = get(uuid)

    /** The stored background, or one with no image (an empty uuid) when none is stored. */
    @JvmStatic
    fun createBackground(uuid: String): AiChatBackground = get(uuid) ?: AiChatBackground("", false)
}

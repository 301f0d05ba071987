package unnamed

import android.util.LruCache

/** Everything that goes into a chat item's TTS text key (AiChatItemModel.Chat.formatVoiceText). */
data class TtsTextCacheKey(
    val text: String,
    val itemUuid: String,
    val dialogText: String,
    val voiceUuid: String?,
    val rate: Float?,
)

/** The text keys already worked out, so binding a chat list again does not hash every text again. */
object TtsTextCache {
    val cache = LruCache<TtsTextCacheKey, String>(512)
}

/** A fixed-length key for a text (the TTS audio of a message is stored under it): its MD5 in hex. */
fun String.toHashText(): String = md5().toHex()

package unnamed

import androidx.core.net.toUri
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer

/**
 * Starts the audio of a dialogue the reader has just revealed: a whole audio message, or the
 * clip of the story's audio track that the dialogue covers.
 */
class AudioStarter(private val message: ChatMessage) : () -> Unit {
    override fun invoke() {
        when (message) {
            is ChatMessage.Audio -> SimpleAudioPlayer.play(message.audio.uniqueId, message.audio.url.toUri())
            is ChatMessage.AudioClip -> SimpleAudioPlayer.play(
                message.audioKey, message.contentAudioUrl.toUri(),
                message.audioClip.start, message.audioClip.end, 1f, null
            )
            else -> Unit
        }
    }
}

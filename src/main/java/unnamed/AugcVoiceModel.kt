/*
 * Pairs a TTS voice with its audio sample; its identity comes from the voice uuid and whether the
 * shared player is busy with this sample.
 */
package unnamed

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer.State

class AugcVoiceModel(
    val ttsVoice: AiTTSVoiceBean,
    val audio: AudioBean
) {

    val voiceId = ttsVoice.uuid

    val playbackKey: String
        get() {
            // Yields the uuid plus "_true" or "_false". Player state counts only when its key is
            // "AUGC_VOICE_" plus this audio's uuid, and Loading counts as playing; e.g. voice v1
            // loading its sample gives "v1_true".
            val isPlaying = ttsVoice.uuid + "_" + (SimpleAudioPlayer.currentAudioFlow.value?.let {
                if (it.key != "AUGC_VOICE_${audio.uuid}") {
                    State.IDLE
                } else {
                    it.state
                }
            } ?: State.IDLE).let { it == State.Loading || it == State.Playing }
            return isPlaying
        }

    /**
     * Equality and hash read live player state on each call, matching on voice uuid and playing
     * flag.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is AugcVoiceModel) {
            other.playbackKey == playbackKey
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return playbackKey.hashCode()
    }

    override fun toString(): String {
        return "AugcVoiceModel(ttsVoice=$ttsVoice, audio=$audio)"
    }
}

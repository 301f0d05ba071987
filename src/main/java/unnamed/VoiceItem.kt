package unnamed

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer

/**
 * One row of the TTS voice pick list: a voice with its preview audio, plus the row's selection
 * and preview playback state.
 */
data class VoiceItem(
    @JvmField val voice: AiTTSVoiceBean,
    @JvmField val audio: AudioBean,
    val checked: Boolean = false,
    val playState: SimpleAudioPlayer.State = SimpleAudioPlayer.State.IDLE,
) {
    /** The name the list adapter and diff callback use for [voice]. */
    val ttsVoice: AiTTSVoiceBean
        get() = voice
}

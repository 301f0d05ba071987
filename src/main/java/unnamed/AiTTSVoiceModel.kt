/*
 * Pairs a voice description with its audio sample, a selection flag and an optional player state.
 */
package unnamed

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer

data class AiTTSVoiceModel(
    val voiceInfo: AiTTSVoiceBean,
    val audio: AudioBean,
    val isSelected: Boolean = false,
    val audioState: SimpleAudioPlayer.State? = null
)

package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.IncludeAiTtsPickHeaderBinding

/**
 * Updates of the TTS voice picker's header, selected by [id]. Case 0 shows the selected voice
 * ([target], a VoiceItem or null): with none, only the "no voice" text; otherwise its name and
 * the play state of its preview, as the voice list rows show it.
 */
class AiTtsVoiceHeaderUpdate(private val target: Any?, private val id: Int) : (IncludeAiTtsPickHeaderBinding) -> Unit {
    override fun invoke(binding: IncludeAiTtsPickHeaderBinding) {
        when (id) {
            0 -> {
                val voice = target as VoiceItem?
                binding.emptyVoiceView.isVisible = voice == null
                binding.contentLayout.isVisible = voice != null
                if (voice == null) {
                    return
                }
                binding.nameView.text = voice.voice.name
                when (voice.playState) {
                    SimpleAudioPlayer.State.Playing -> binding.voiceStatusIconView.showPlaying()
                    SimpleAudioPlayer.State.Loading -> binding.voiceStatusIconView.showLoading()
                    else -> binding.voiceStatusIconView.showPlay()
                }
            }
            else -> throw IllegalStateException("AiTtsVoiceHeaderUpdate case $id has no handler")
        }
    }
}

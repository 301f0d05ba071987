package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.IncludeAugcVoiceHeaderBinding

/**
 * Shows the selected voice in the voice page's header: with none, only the "no voice" text;
 * otherwise its name and the play state of its preview, as the voice list rows show it.
 */
object VoiceSelectionAction {
    fun bind(voice: VoiceItem?, binding: IncludeAugcVoiceHeaderBinding) {
        binding.emptyVoiceView.isVisible = voice == null
        binding.contentLayout.isVisible = voice != null
        if (voice == null) {
            return
        }
        binding.nameView.text = voice.voice.name
        when (voice.playState) {
            SimpleAudioPlayer.State.Playing -> binding.statusView.showPlaying()
            SimpleAudioPlayer.State.Loading -> binding.statusView.showLoading()
            else -> binding.statusView.showPlay()
        }
    }
}

/*
 * Mirrors the audio player's state on the character manager fragment's voice component. When the
 * emitted audio's key matches the current character's voice audio id and that audio is active, the
 * status view is activated and its drawable is restarted with a playing callback; null, another
 * audio, a missing character or an inactive state resets the component to idle.
 */
package unnamed

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import com.velvoto.crucio.feature.ugc_aiif.character.component.AudioStatePlayingCallback
import kotlinx.coroutines.flow.FlowCollector

class AudioStatePlayingCollector(
    private val fragment: AugcCharacterManagerFragment
) : FlowCollector<SimpleAudioPlayer.AudioInfo?> {
    override suspend fun emit(value: SimpleAudioPlayer.AudioInfo?) {
        val character = fragment.repository.currentCharacter
        val extra = character?.extraInfo

        if (value != null && extra != null && value.key == extra.audio.uniqueId && value.isActive()) {
            val voiceComponent = fragment.voiceComponent
            voiceComponent.drawable?.clearAnimationCallbacks()
            voiceComponent.drawable?.stop()

            voiceComponent.binding.statusView.isActivated = true
            voiceComponent.binding.statusView.setImageDrawable(voiceComponent.drawable)

            // Clearing again leaves exactly one playing callback registered.
            voiceComponent.drawable?.clearAnimationCallbacks()
            voiceComponent.drawable?.registerAnimationCallback(AudioStatePlayingCallback(voiceComponent))
            voiceComponent.drawable?.start()
        } else {
            val voiceComponent = fragment.voiceComponent
            voiceComponent.resetToIdle()
        }
    }
}

package unnamed

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import com.velvoto.crucio.feature.ugc_aiif.character.component.AudioStatePlayingCallback
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drives the character voice icon from player state: it animates only while the current
 * character's own audio plays.
 */
class AudioStatePlayingCollector(
    private val fragment: AugcCharacterManagerFragment
) : FlowCollector<SimpleAudioPlayer.AudioInfo?> {
    override suspend fun emit(value: SimpleAudioPlayer.AudioInfo?) {
        val character = fragment.repository.currentCharacter
        val extra = character?.extra

        // A null value, no current character, different audio or inactive playback all fall
        // through to reset.
        if (value != null && extra != null && value.key == extra.audio.key && value.isActive()) {
            val voiceComponent = fragment.voiceComponent
            // Stops any earlier run and drops its callbacks before the drawable is set again, so a
            // stale callback cannot fire.
            voiceComponent.animation?.clearAnimationCallbacks()
            voiceComponent.animation?.stop()

            voiceComponent.binding.voiceImageView.isActivated = true
            voiceComponent.binding.voiceImageView.setImageDrawable(voiceComponent.animation)

            // Cleared again so exactly one playing callback stays registered.
            voiceComponent.animation?.clearAnimationCallbacks()
            voiceComponent.animation?.registerAnimationCallback(AudioStatePlayingCallback(voiceComponent))
            voiceComponent.animation?.start()
        } else {
            val voiceComponent = fragment.voiceComponent
            voiceComponent.reset()
        }
    }
}

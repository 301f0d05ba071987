/*
 * Reflects audio player updates on the guide fragment's voice button and indicator: only the guide
 * voice loading or playing deactivates the button and animates the indicator, and anything else
 * restores it.
 */
package unnamed

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.feature.ugc_aiif.create.guide.AugcCreateGuideFragment
import kotlinx.coroutines.flow.FlowCollector

class AugcGuideVoiceCollector(
    val fragment: AugcCreateGuideFragment
) : FlowCollector<SimpleAudioPlayer.AudioInfo?> {
    override suspend fun emit(
        value: SimpleAudioPlayer.AudioInfo?
    ) {
        // A null value fails this key check through the safe call and falls to the else branch;
        // inside the if, value is smart-cast to non-null.
        if (value?.key == "augc_guide_voice") {
            when (value.stat) {
                SimpleAudioPlayer.State.IDLE, SimpleAudioPlayer.State.Error, SimpleAudioPlayer.State.Completed -> {
                    fragment.binding.voiceButton.setActivated(true)
                    fragment.binding.voiceIndicator.stopAnimating()
                }
                SimpleAudioPlayer.State.Loading, SimpleAudioPlayer.State.Playing -> {
                    fragment.binding.voiceButton.setActivated(false)
                    fragment.binding.voiceIndicator.startAnimating()
                }
            }
        } else {
            fragment.binding.voiceButton.setActivated(true)
            fragment.binding.voiceIndicator.stopAnimating()
        }
    }
}

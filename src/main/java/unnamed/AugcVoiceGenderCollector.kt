/*
 * Collects the selected voice gender and styles the three filter buttons.
 */
package unnamed

import com.velvoto.crucio.feature.ugc_aiif.voice.AugcVoiceFragment
import kotlinx.coroutines.flow.FlowCollector

class AugcVoiceGenderCollector(private val fragment: AugcVoiceFragment) : kotlinx.coroutines.flow.FlowCollector<kotlin.String?> {
    override suspend fun emit(value: kotlin.String?) {
        // null marks "all", and "male" or "female" mark their own button. Each button is both
        // activated and fake-bolded, and any other string leaves all three off.
        fragment.binding.allButton.isActivated = value == null
        fragment.binding.allButton.paint.setFakeBoldText(value == null)
        fragment.binding.maleButton.isActivated = value == "male"
        fragment.binding.maleButton.paint.setFakeBoldText(value == "male")
        fragment.binding.femaleButton.isActivated = value == "female"
        fragment.binding.femaleButton.paint.setFakeBoldText(value == "female")
    }
}
